// Stand-in for Compose foundation's scroll state (obfuscated app.equipment.draw.Z_2, not served here): the value a,
// its maximum c, and the fraction d lost to rounding that the next delta carries.
package app.equipment.draw

import H.StateCell

class Z_2(initial: Int, max: Int) {
    @JvmField val a = StateCell(initial.toFloat())
    @JvmField val c = StateCell(max)
    @JvmField var d: Float = 0f

    fun d(): Float = (a.getValue() as Number).toFloat()
}
