// Stand-in for Compose runtime-livedata's observer (not served here): each LiveData value goes into the state.
package observers

import androidx.lifecycle.Observer
import composition.MutableValueState
import composition.ValueHolder

class StateObserver(private val state: ValueHolder) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        (state as MutableValueState).update(value)
    }
}
