// Stand-in for a library's string helpers (renamed copies of commons-lang's StringUtils as the Phrase SDK bundles
// them, and of Kotlin's String.replace).
package strings

object StringUtils {
    @JvmStatic
    fun isBlank(text: CharSequence?): Boolean = text == null || text.isBlank()

    @JvmStatic
    fun contains(text: CharSequence?, c: Char): Boolean = text != null && text.indexOf(c) >= 0

    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String): String = text.replace(oldValue, newValue)
}
