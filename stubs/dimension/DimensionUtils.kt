// Stand-in for Compose UI's pointer change helpers (androidx.compose.ui.input.pointer: positionChangeInternal and
// consume of a PointerInputChange, not served here), over the input.SessionState stand-in.
package dimension

import input.SessionState

object DimensionUtils {
    /** How far the pointer moved since the last event, as a packed Offset; none once consumed, unless ignoreConsumed. */
    @JvmStatic
    fun readDelta(change: SessionState, ignoreConsumed: Boolean): Long {
        if (!ignoreConsumed && change.consumption.isConsumed) return 0L
        val x = Float.fromBits((change.position shr 32).toInt()) - Float.fromBits((change.previousPosition shr 32).toInt())
        val y = Float.fromBits(change.position.toInt()) - Float.fromBits(change.previousPosition.toInt())
        return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
    }

    @JvmStatic
    fun consume(change: SessionState) {
        change.consumption.isConsumed = true
    }
}
