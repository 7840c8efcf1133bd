// Stand-in for Compose foundation's clickable press handler block (not served here): what the pointer input of a
// clickable runs with.
package C

import kotlinx.coroutines.CoroutineScope
import y.MutableInteractionSource

class PressHandlerBlock(
    @JvmField val scope: CoroutineScope,
    @JvmField val pressState: H.MutableState<Any?>,
    @JvmField val interactionSource: MutableInteractionSource,
    @JvmField val onClick: H.MutableState<Any?>,
    @JvmField val continuation: Any?,
)
