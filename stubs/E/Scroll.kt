// Stand-ins for Compose foundation scroll state internals (obfuscated E.*, not served here): a position with its
// clamped value (e), overshoot (f), unclamped total (g) and range (k..l).
package E

import H.StateCell

open class z0_2

class e1_2(@JvmField val k: Float, @JvmField val l: Float) {
    @JvmField val e = StateCell(0f)
    @JvmField val f = StateCell(0f)
    @JvmField val g = StateCell(0f)
    @JvmField val o = StateCell(null)
}

/** A holder whose a.e is the current scroll value. */
class Q_2(@JvmField val a: e1_2)
