// Stand-in for Compose text's AnnotatedString under its obfuscated name (n0.c_2, not served here).
package n0

class c_2(@JvmField val text: String) {
    /** The plain text. */
    @JvmField
    val a: String = text
}
