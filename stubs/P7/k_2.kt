// Stand-in for a library's notifier (obfuscated P7.k_2, not served here) whose l() takes the value to hand on.
package P7

class k_2(private val onValue: (Any?) -> Unit) {
    fun l(value: Any?) {
        onValue(value)
    }
}
