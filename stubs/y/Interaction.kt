// Stand-ins for Compose foundation's interaction sources (obfuscated y.*, not served here): the interactions
// (presses) emitted by a component.
package y

interface InteractionSource {
    val interactions: List<Any>
}

class MutableInteractionSource : InteractionSource {
    override val interactions = ArrayList<Any>()

    fun emit(interaction: Any) {
        interactions.add(interaction)
    }
}
