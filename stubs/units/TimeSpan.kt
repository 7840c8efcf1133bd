// Stand-in for Compose ui's Velocity (not served here): two floats packed in one Long, with the sums and
// differences the nested-scroll chain (app.timing) takes.
package units

import geometry.Offsets

class TimeSpan(@JvmField val value: Long) {
    companion object {
        @JvmField
        val ZERO = TimeSpan(0L)

        @JvmStatic
        fun sum(a: Long, b: Long): Long = Offsets.add(a, b)

        @JvmStatic
        fun diff(a: Long, b: Long): Long = Offsets.subtract(a, b)
    }
}
