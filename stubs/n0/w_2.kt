// Stand-in for Compose text's TextRange helpers (obfuscated n0.w_2, not served here): the smaller and the larger end
// of a range packed as start (high 32 bits) and end (low 32 bits).
package n0

object w_2 {
    @JvmStatic
    fun d(range: Long): Int = minOf((range shr 32).toInt(), range.toInt())

    @JvmStatic
    fun c(range: Long): Int = maxOf((range shr 32).toInt(), range.toInt())
}
