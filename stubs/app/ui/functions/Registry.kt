// Stand-in for Compose's saveable state registry (not served here): its entries as an observable state.
package app.ui.functions

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class Registry {
    @JvmField
    val entries: MutableState<Any?> = mutableStateOf(emptyMap<String, Any?>())
}
