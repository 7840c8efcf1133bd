// Stand-in for Compose's packInts helper (androidx.compose.ui.util, not served here): two Ints in one Long, the first
// in the high 32 bits.
package codec

object PairCodec {
    @JvmStatic
    fun pack(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xFFFFFFFFL)
}
