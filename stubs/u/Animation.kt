// Stand-ins for Compose animation internals (obfuscated u.*, not served here): the enter/exit states, a transition
// change with its animation spec (c), the default specs, and the Oklab mixing matrix.
package u

import v.B_2

typealias p_2 = app.compose.VisibilityState

class l_2(@JvmField val c: B_2)

object v_2 {
    @JvmField val a = B_2()
    @JvmField val b = B_2()
}

object o_2 {
    /** Oklab's LMS-to-linear-sRGB matrix, column by column. */
    @JvmField
    val b = floatArrayOf(
        4.0767417f, -1.2684380f, -0.0041961f,
        -3.3077116f, 2.6097574f, -0.7034186f,
        0.2309699f, -0.3413194f, 1.7076147f,
    )

    /** Row [row] of [matrix] times the vector (x, y, z). */
    @JvmStatic
    fun a(row: Int, x: Float, y: Float, z: Float, matrix: FloatArray): Float =
        matrix[row] * x + matrix[row + 3] * y + matrix[row + 6] * z
}
