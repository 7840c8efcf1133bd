// Adapter: strings.StringJoin is a renamed copy of Kotlin's string concatenation helper used for a message.
package strings

object StringJoin {
    @JvmStatic
    fun concat(start: String, value: Int, end: String): String = start + value + end
}
