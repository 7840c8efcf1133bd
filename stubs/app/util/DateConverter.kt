// Adapter: Kotlin's Int.coerceIn under the name CategoryFetchLambda calls it by.
package app.util

object DateConverter {
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int = value.coerceIn(min, max)
}
