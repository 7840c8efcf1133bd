// Stand-in for Compose's geometry Offset companion (obfuscated y0.e_2, not served here): b is Offset.Zero, packed.
package y0

object e_2 {
    @JvmField
    val b: Long = 0L
}
