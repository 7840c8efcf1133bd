// Stand-in for Compose animation's MutableTransitionState (not served here): the current and the target state of an
// animated visibility.
package transition

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ObservableState(initial: Any?) {
    private val current: MutableState<Any?> = mutableStateOf(initial)

    @JvmField
    val targetState: MutableState<Any?> = mutableStateOf(initial)

    fun currentState(): Any? = current.value
}
