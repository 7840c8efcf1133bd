// Stand-in for Compose ui's Offset/Velocity arithmetic (not served here): two floats packed in one Long, x in the
// high half; added and subtracted part by part.
package geometry

object Offsets {
    @JvmStatic
    fun pack(x: Float, y: Float): Long =
        (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)

    @JvmStatic
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())

    @JvmStatic
    fun y(packed: Long): Float = Float.fromBits(packed.toInt())

    @JvmStatic
    fun add(a: Long, b: Long): Long = pack(x(a) + x(b), y(a) + y(b))

    @JvmStatic
    fun subtract(a: Long, b: Long): Long = pack(x(a) - x(b), y(a) - y(b))
}
