// Stand-in for Compose's graphics Path and its Android implementation (androidx.compose.ui.graphics.Path /
// AndroidPath, not served here): a thin holder of the platform android.graphics.Path that MultiHolder draws into.
package graphics

interface PathTarget {
    fun reset()
}

class AndroidPathTarget(@JvmField val internalPath: android.graphics.Path = android.graphics.Path()) : PathTarget {
    override fun reset() {
        internalPath.reset()
    }
}
