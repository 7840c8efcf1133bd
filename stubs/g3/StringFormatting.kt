// Adapter: g3.formatCount is Kotlin's String.format(this, count) as an extension (kotlin.text format).
package g3

fun String.formatCount(count: Int): String = String.format(this, count)
