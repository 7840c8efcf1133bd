// Stand-in for Compose's DrawScope (not served here) as DispatchingLambda kind 1 draws a text field's selection
// into it: a context whose canvas takes paths.
package drawing

import android.graphics.Canvas
import android.graphics.Paint
import graphics.PathWrapper

class DrawCanvas(@JvmField val canvas: Canvas) {
    fun drawPath(path: PathWrapper, paint: Any?) {
        canvas.drawPath(path.path, paint as Paint)
    }
}

class DrawContext(private val canvas: DrawCanvas) {
    fun canvas(): DrawCanvas = canvas
}

class DrawingScope(private val context: DrawContext) {
    fun drawContext(): DrawContext = context
}
