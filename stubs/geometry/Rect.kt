// Stand-in for Compose's geometry Rect (androidx.compose.ui.geometry.Rect, not served here), which MultiHolder
// kind 2 (the text action-mode callback) keeps as the selection bounds.
package geometry

class Rect(
    @JvmField val left: Float,
    @JvmField val top: Float,
    @JvmField val right: Float,
    @JvmField val bottom: Float,
) {
    companion object {
        @JvmField
        val Zero = Rect(0f, 0f, 0f, 0f)
    }
}
