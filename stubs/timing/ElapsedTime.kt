// Stand-in for Compose geometry's Offset (androidx.compose.ui.geometry.Offset, not served here) in its boxed form:
// x and y as Float bits packed in one Long, x in the high 32 bits.
package timing

class ElapsedTime(@JvmField val packedValue: Long)
