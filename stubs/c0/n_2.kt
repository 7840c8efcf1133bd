// Stand-in for a Compose focus-change node (obfuscated c0.n_2, not served here) whose b hands the focus state on.
package c0

import a0.f_2

class FocusCallback(private val onFocus: (f_2) -> Unit) {
    fun a(state: f_2) {
        onFocus(state)
    }
}

class n_2(@JvmField val b: FocusCallback)
