// Stand-ins for Compose text's letter-spacing spans (LetterSpacingSpanEm / LetterSpacingSpanPx, not served here),
// whose presence in a text adds the half pixel in DeferredAction's width measure.
package q0

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class c_2(@JvmField val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing
    }
}

class d_2(@JvmField val letterSpacing: Float) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing / paint.textSize
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.letterSpacing = letterSpacing / paint.textSize
    }
}

/** Stand-in for Compose text's TypefaceSpan: draws and measures with the given typeface. */
class TypefaceSpan(@JvmField val typeface: android.graphics.Typeface) : MetricAffectingSpan() {
    override fun updateDrawState(paint: TextPaint) {
        paint.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
