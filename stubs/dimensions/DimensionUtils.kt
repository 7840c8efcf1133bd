// Stand-in for Compose text's TextRange factory (androidx.compose.ui.text.TextRange, not served here): a start and
// an end packed in one Long, the start in the high 32 bits.
package dimensions

import codec.PairCodec

object DimensionUtils {
    @JvmStatic
    fun range(start: Int, end: Int): Long {
        require(start >= 0 && end >= 0) { "start and end cannot be negative. [start: $start, end: $end]" }
        return PairCodec.pack(start, end)
    }
}
