// Stand-in for Compose runtime's IdentityArraySet (not served here): a set compared by identity.
package identity

import java.util.Collections
import java.util.IdentityHashMap

class IdentitySet : Iterable<Any?> {
    private val items: MutableSet<Any?> = Collections.newSetFromMap(IdentityHashMap())

    val count: Int get() = items.size

    fun add(item: Any?): Boolean = items.add(item)

    fun contains(item: Any?): Boolean = items.contains(item)

    override fun iterator(): Iterator<Any?> = items.iterator()
}
