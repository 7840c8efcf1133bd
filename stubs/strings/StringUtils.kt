// Stand-in for a library's string helper (a renamed copy of Kotlin's String.replace): every occurrence replaced.
package strings

object StringUtils {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
