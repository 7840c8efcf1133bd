/*
 * Wraps two small functions as one-argument lambdas: kind 0 draws a ContentDrawScope's content,
 * and any other kind wraps a number's int value in Measured. The companion holds one shared
 * instance of each.
 */
package app.equipment.draw

import app.ui.draw.ContentDrawScope

class ContentDrawLambda(
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                (p1 as ContentDrawScope).drawContent()
                return Unit
            }
            else -> {
                val value = p1 as Number
                return Measured(value.toInt())
            }
        }
    }

    companion object {
        @JvmField
        val DRAW_CONTENT = ContentDrawLambda(0)

        @JvmField
        val INT_TO_MEASURED = ContentDrawLambda(1)
    }
}
