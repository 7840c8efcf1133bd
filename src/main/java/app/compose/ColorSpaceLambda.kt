package app.compose

import kotlin.jvm.internal.Lambda

/**
 * Callbacks of the color animation converter: kind 0 turns a color into a four-component vector,
 * kind 1 builds the converter for a color space, kinds 2 and 3 map any number to zero and kind 4
 * returns the default animation value.
 */
class ColorSpaceLambda(@JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val packed = (p1 as Y.n_2).a
            val converted = Y.n_2.a(packed, Z.f_2.q)
            val first = Y.n_2.h(converted)
            val second = Y.n_2.g(converted)
            val third = Y.n_2.e(converted)
            val matrix = u.o_2.a
            // The float literal widened to double is close to one third but not exact.
            val exponent = 0.33333334f.toDouble()
            // Cube roots of the matrix products.
            val cubeFirst = Math.pow(u.o_2.a(0, first, second, third, matrix).toDouble(), exponent).toFloat()
            val cubeSecond = Math.pow(u.o_2.a(1, first, second, third, matrix).toDouble(), exponent).toFloat()
            val cubeThird = Math.pow(u.o_2.a(2, first, second, third, matrix).toDouble(), exponent).toFloat()
            // Alpha comes from the original packed color. Only the three components go through the
            // conversion and the matrix.
            v.q_2(Y.n_2.d(packed), cubeFirst, cubeSecond, cubeThird)
        }
        1 -> {
            val colorSpace = p1 as Z.d_2
            // The reverse direction is a UiCallback of kind 0 that captures this color space.
            v.o0_2(colorToVector, UiCallback(0, colorSpace))
        }
        2, 3 -> {
            (p1 as Number).toInt()
            0
        }
        else -> {
            p1 as v.f0_2
            u.v_2.a
        }
    }

    companion object {
        @JvmField
        val colorToVector = ColorSpaceLambda(0)

        @JvmField
        val colorSpaceSpec = ColorSpaceLambda(1)

        @JvmField
        val numberToZero = ColorSpaceLambda(2)

        @JvmField
        val numberToZeroAlt = ColorSpaceLambda(3)

        @JvmField
        val animateNoOp = ColorSpaceLambda(4)
    }
}
