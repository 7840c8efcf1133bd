// Stand-in for json-smart's quoting rules (net.minidev.json.JStylerObj, package-private in the served library): the
// characters and words that make a compact JSON value need quotes.
package format

object QuoteRules {
    /** A character that opens or separates JSON structure. */
    @JvmStatic
    fun isReservedChar(c: Char): Boolean = c == '{' || c == '[' || c == ',' || c == '}' || c == ']' || c == ':' || c == '\'' || c == '"'

    /** A character that a bare value can't hold. */
    @JvmStatic
    fun isForbiddenChar(c: Char): Boolean = c == '\r' || c == '\n' || c == '\t' || c == '"' || c == '\\' || c == '\b' || c == '\u000C' || c == '/'

    /** One of JSON's literal words, which a string must be quoted to stand apart from. */
    @JvmStatic
    fun isKeyword(s: String): Boolean = s == "null" || s == "true" || s == "false" || s == "NaN"
}
