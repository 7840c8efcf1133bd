// Stand-in for Compose's vector path nodes (androidx.compose.ui.graphics.vector.PathNode, not served here): the
// commands and point that MultiHolder's path drawing (its default kind) walks.
package vector

sealed class PathNode

object Close : PathNode()

class MoveTo(@JvmField val x: Float, @JvmField val y: Float) : PathNode()

class RelativeLineTo(@JvmField val dx: Float, @JvmField val dy: Float) : PathNode()

class PathPoint(@JvmField var x: Float = 0f, @JvmField var y: Float = 0f)
