// Stand-in for a Compose packed-value class (an IntOffset/IntSize-style wrapper of one Long, not served here).
package packing

class PackedLong(@JvmField val value: Long) {
    override fun equals(other: Any?): Boolean = other is PackedLong && other.value == value

    override fun hashCode(): Int = value.hashCode()
}
