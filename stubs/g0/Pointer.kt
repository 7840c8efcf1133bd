// Stand-ins for Compose UI pointer-input internals (obfuscated g0.*, not served here): the pointer-input modifier,
// its block, and the holder of the view configuration and density it runs with.
package g0

import T.Modifier

class PointerInputModifier(@JvmField val key: Any?, @JvmField val block: Any) : Modifier

fun Modifier.pointerInput(key: Any?, block: Any): Modifier = then(PointerInputModifier(key, block))

/** The pointer-input filter (a modifier) with the view configuration and density it runs with. */
class CompositionHolder(@JvmField val viewConfiguration: Any?, @JvmField val density: Any?) : Modifier

class PointerInputBlock(
    @JvmField val callback: (Any?, Any?) -> Any?,
    @JvmField val holder: CompositionHolder,
    @JvmField val continuation: Any?,
)
