// Stand-in for a Compose UI node whose position and size are known once it is placed (not served here).
package placement

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class PlacedNode {
    @JvmField
    val position: MutableState<Any?> = mutableStateOf(null)

    @JvmField
    val size: MutableState<Any?> = mutableStateOf(null)
}
