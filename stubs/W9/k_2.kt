// Stand-in for Compose's IntOffset factory (obfuscated W9.k_2, not served here): x and y packed in one Long.
package W9

object k_2 {
    @JvmStatic
    fun g(x: Int, y: Int): Long = (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
}
