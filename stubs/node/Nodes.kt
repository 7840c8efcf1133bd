// Stand-ins for Compose UI's layout-node internals (LayoutNode, LayoutNodeWrapper, DrawModifier and size nodes,
// internal to compose-ui, which is not served; a renderer is not rebuilt here): the members that MultiLambda's
// library kinds 10 to 14 read and write.
package node

import androidx.compose.runtime.collection.MutableVector

class LineState {
    @JvmField
    var privateIsChecked: Boolean = false

    @JvmField
    var previousStateOfIsChecked: Boolean = false
}

class MeasureResult(private val placer: () -> Unit) {
    fun placeChildren() {
        placer()
    }
}

class TreeNode {
    @JvmField
    var nextPlaceOrder: Int = 0

    @JvmField
    var placeOrder: Int = Int.MAX_VALUE

    @JvmField
    var previousPlaceOrder: Int = Int.MAX_VALUE

    @JvmField
    val lineState = LineState()

    @JvmField
    var isPlaced: Boolean = false

    @JvmField
    var layoutRequested: Boolean = false

    @JvmField
    var layerInvalidated: Boolean = false

    private val children = MutableVector<TreeNode?>(arrayOfNulls(16), 0)

    /** Places the children in order, giving each the next place order. */
    @JvmField
    val innerWrapper = LayoutWrapper(MeasureResult {
        for (i in 0 until children.size) {
            val child = children.content[i]!!
            child.placeOrder = nextPlaceOrder++
            child.isPlaced = true
        }
    })

    fun children(): MutableVector<TreeNode?> = children

    fun invalidateLayer() {
        layerInvalidated = true
    }

    fun requestRelayout() {
        layoutRequested = true
    }

    fun markUnplaced() {
        isPlaced = false
    }
}

class LayoutWrapper(private val result: MeasureResult?) {
    @JvmField
    var wrappedBy: LayoutWrapper? = null

    @JvmField
    var invalidated: Boolean = false

    fun measureResult(): MeasureResult = result!!

    fun invalidate() {
        invalidated = true
    }

    companion object {
        /** The scope handed to a node's layer block. */
        @JvmField
        val sharedScope = Any()
    }
}

class DrawScopeResult {
    @JvmField
    var params: Any? = null

    @JvmField
    var drawResult: Any? = null
}

class DrawCache(@JvmField val onBuildDrawCache: (Any?) -> Any?) {
    @JvmField
    val scope = DrawScopeResult()
}

class DrawNode(@JvmField val params: Any?, @JvmField val drawCache: DrawCache?) {
    @JvmField
    var invalidated: Boolean = true
}

class SizeNode(@JvmField var size: Long, private val canvas: Any) {
    fun createCanvas(): Any = canvas
}
