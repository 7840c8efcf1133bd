// Stand-in for Compose text's typeface adapter (obfuscated u0.TypefaceAdapter, not served here): the platform
// typeface for a family, weight and style.
package u0

import android.graphics.Typeface
import r0.FontWeight

class TypefaceAdapter {
    fun create(fontFamily: Any?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): Typeface {
        val base = fontFamily as? Typeface ?: Typeface.DEFAULT
        return Typeface.create(base, fontWeight.weight, fontStyle == 1)
    }
}
