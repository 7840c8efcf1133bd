// Stand-in for a Compose animation debug hook (obfuscated A0.a_2, not served here) that is handed the enter or exit
// transition; it records nothing.
package A0

object a_2 {
    @JvmStatic
    fun w(value: Any?) {
    }
}
