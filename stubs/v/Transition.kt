// Stand-ins for Compose animation-core internals (obfuscated v.*, not served here): an animation spec, a transition
// segment, and a four-component vector.
package v

open class B_2

class f0_2(private val initialState: Any?, private val targetState: Any?) {
    /** Whether this segment goes from [from] to [to]. */
    fun a(from: Any?, to: Any?): Boolean = initialState == from && targetState == to
}

class q_2(@JvmField val a: Float, @JvmField val b: Float, @JvmField val c: Float, @JvmField val d: Float)

/** Stand-in for a transition segment with its states. */
class TransitionSegment(private val initialState: Any?, private val targetState: Any?) {
    fun isTransitioningTo(from: Any?, to: Any?): Boolean = initialState == from && targetState == to
}

/** A spring animation spec with the default damping and stiffness. */
class SpringSpec<T>(@JvmField val dampingRatio: Float = 1f, @JvmField val stiffness: Float = 1500f) : B_2()

fun <T> spring(): SpringSpec<T> = SpringSpec()
