// Stand-ins for Compose foundation's indication (not served here): an indication gives one instance per
// interaction source; the modifier carries it; the cleanup ends a press left in the press state.
package app.equipment.draw

import T.Modifier
import y.InteractionSource
import y.MutableInteractionSource

interface Indication {
    fun rememberUpdatedInstance(interactionSource: InteractionSource, composer: H.ComposeHost): Any
}

object DefaultDebugIndication : Indication {
    override fun rememberUpdatedInstance(interactionSource: InteractionSource, composer: H.ComposeHost): Any =
        interactionSource
}

class IndicationModifier(@JvmField val instance: Any?) : Modifier

class InteractionCleanup(
    @JvmField val pressState: H.MutableState<Any?>,
    @JvmField val interactionSource: MutableInteractionSource,
    @JvmField val kind: Int,
) {
    fun dispose() {
        val press = pressState.value
        if (press != null) {
            interactionSource.emit(press)
            pressState.value = null
        }
    }
}
