// Stand-in for Compose UI's subcomposition state (SubcomposeLayoutState's internals, not served here): the root
// layout node, the parent composition context and the node that the host's DisposableEffect stores.
package app.ui.functions

import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.node.LayoutNode

class ContentHost(private val root: LayoutNode) {
    @JvmField
    var compositionContext: CompositionContext? = null

    @JvmField
    var composition: LayoutNode? = null

    fun rootNode(): LayoutNode = root
}

/** Stand-in for one subcomposition slot: its content and the composition built for it. */
class SlotState(@JvmField val content: Function2<Any?, Any?, Any?>) {
    @JvmField
    var composition: Composition? = null
}

/** Stand-in for Compose's layout receiver scope (not served here), with the placement of a measured node; nothing here draws. */
interface LayoutScope {
    companion object {
        fun place(scope: LayoutScope, node: app.ui.functions.LayoutNode, x: Int, y: Int) {}
    }
}
