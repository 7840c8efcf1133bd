// Adapter: the obfuscated name of Kotlin's ranges helpers (kotlin.ranges, coerceIn).
package c3

object z_2 {
    @JvmStatic
    fun f(value: Float, minimum: Float, maximum: Float): Float = value.coerceIn(minimum, maximum)
}
