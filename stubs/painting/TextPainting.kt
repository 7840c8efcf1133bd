// Stand-in for Compose's TextPainter.paint (not served here): draws a laid-out text field's layout on the canvas.
package painting

import android.text.Layout
import drawing.DrawCanvas
import textfield.TextLayoutResult

object TextPainting {
    @JvmStatic
    fun paint(canvas: DrawCanvas, layoutResult: TextLayoutResult) {
        (layoutResult.layout as? Layout)?.draw(canvas.canvas)
    }
}
