// Stand-ins for Compose internals under obfuscated names in package C (not served here): the result of a disposable
// effect (k_2), whose dispose hands the owner's state back, and a scroll position (o0_2) with its value (a) and
// maximum (b).
package C

import H.StateCell

class k_2(@JvmField val kind: Int, @JvmField val owner: Any?) : H.Q_2

class o0_2(initial: Float, max: Float) {
    @JvmField val a = StateCell(initial)
    @JvmField val b = StateCell(max)

    fun a(): Float = (a.getValue() as Number).toFloat()
}
