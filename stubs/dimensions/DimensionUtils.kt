// Stand-in for Compose text's TextRange factory (androidx.compose.ui.text.TextRange, not served here): a start and
// an end packed in one Long, the start in the high 32 bits; and android's Color as the in-app banner resolves its
// colours with it.
package dimensions

import android.graphics.Color
import codec.PairCodec

object DimensionUtils {
    @JvmStatic
    fun range(start: Int, end: Int): Long {
        require(start >= 0 && end >= 0) { "start and end cannot be negative. [start: $start, end: $end]" }
        return PairCodec.pack(start, end)
    }

    /** The colour's ARGB value, as the banner paints its title and icon with it. */
    @JvmStatic
    fun resolve(color: Int): Int = Color.valueOf(color).toArgb()
}
