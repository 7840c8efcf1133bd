// Stand-ins for Compose animation-core internals (obfuscated v.*, not served here): an animation spec, a transition
// segment, and a four-component vector.
package v

open class B_2

class f0_2(private val initialState: Any?, private val targetState: Any?) {
    /** Whether this segment goes from [from] to [to]. */
    fun a(from: Any?, to: Any?): Boolean = initialState == from && targetState == to
}

class q_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)
