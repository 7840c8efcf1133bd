// Stand-ins for Compose animation internals (not served here) named by DispatchingLambda kinds 0 and 7: the scope of
// a running decay animation (its value, velocity and running flag) and the disposal of a LiveData observer.
package animation

import composition.MutableValueState

class VectorConverter {
    fun fromVector(vector: Any?): Any? = vector
}

class DecayScope(
    @JvmField val valueState: MutableValueState,
    @JvmField val typeConverter: VectorConverter,
    @JvmField var velocityVector: Any?,
    @JvmField val runningState: MutableValueState,
    private val cancel: () -> Unit,
) {
    fun onCancel() = cancel()
}

class DisposeAction(@JvmField val liveData: Any?, @JvmField val kind: Int, @JvmField val observer: Any?)
