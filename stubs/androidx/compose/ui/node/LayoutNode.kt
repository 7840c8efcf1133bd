// Stand-in for Compose UI's layout tree (androidx.compose.ui.node.LayoutNode and UiApplier, internal to compose-ui,
// which is not served; a renderer is not rebuilt here): a node with its children, and the applier that a
// Composition uses to insert, move and remove them.
package androidx.compose.ui.node

import androidx.compose.runtime.AbstractApplier

class LayoutNode {
    /** Set while a subcomposition writes this node's content. */
    @JvmField
    var Q: Boolean = false

    @JvmField
    val children: MutableList<LayoutNode> = ArrayList()
}

class UiApplier(root: LayoutNode) : AbstractApplier<LayoutNode>(root) {
    override fun insertTopDown(index: Int, instance: LayoutNode) {
        current.children.add(index, instance)
    }

    override fun insertBottomUp(index: Int, instance: LayoutNode) {
    }

    override fun remove(index: Int, count: Int) {
        current.children.subList(index, index + count).clear()
    }

    override fun move(from: Int, to: Int, count: Int) {
        current.children.move(from, to, count)
    }

    override fun onClear() {
        root.children.clear()
    }
}
