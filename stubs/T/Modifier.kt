// Stand-in for Compose UI's Modifier (obfuscated T.Modifier, not served here): a chain of elements, the empty one
// being the companion.
package T

interface Modifier {
    fun then(other: Modifier): Modifier = if (other === Modifier) this else CombinedModifier(this, other)

    companion object : Modifier
}

class CombinedModifier(@JvmField val outer: Modifier, @JvmField val inner: Modifier) : Modifier
