// Stand-in for Compose's Offset.x/y (not served here): the halves of a packed offset.
package offsets

import geometry.Offsets

object OffsetParts {
    @JvmStatic
    fun x(packed: Long): Float = Offsets.x(packed)

    @JvmStatic
    fun y(packed: Long): Float = Offsets.y(packed)
}
