package app.text

import android.text.BoringLayout
import android.text.TextPaint
import app.paint.StyledTextPaint
import app.textlayout.toTextDirectionHeuristic

class BoringMetricsProbe(
    private val textDirection: Int,
    paint: StyledTextPaint,
    private val text: CharSequence
) : () -> BoringLayout.Metrics?
{
    private val paint: TextPaint = paint

    // Metrics are only measured for text that does not read right to left
    override operator fun invoke(): BoringLayout.Metrics?
    {
        val textDir = toTextDirectionHeuristic(textDirection)
        return if (!textDir.isRtl(text, 0, text.length))
        {
            BoringLayout.isBoring(text, paint, null)
        }
        else null
    }
}
