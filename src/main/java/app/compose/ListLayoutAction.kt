package app.compose

import kotlin.jvm.internal.Lambda

/**
 * Placement block of a layout: places every captured placeable with the placement call chosen by [kind].
 * For kind 4 the argument is forwarded to every captured callback instead.
 */
class ListLayoutAction(@JvmField val kind: Int, items: ArrayList<*>) : Lambda<Unit>(1), (Any?) -> Unit {

    @JvmField
    val items: List<*> = items

    /**
     * Kinds 0 and 3 place with b, kind 1 and any unlisted kind with e, kind 5 with g, and kind 2
     * with f. Every placement except kind 2 is at offset 0, 0.
     */
    fun layout(scope: app.ui.functions.K_2) {
        when (kind) {
            0 -> for (index in 0 until items.size) {
                app.ui.functions.K_2.b(scope, items[index] as app.ui.functions.L_2, 0, 0)
            }
            1 -> for (index in 0 until items.size) {
                app.ui.functions.K_2.e(scope, items[index] as app.ui.functions.L_2, 0, 0)
            }
            2 -> for (index in 0 until items.size) {
                // Each entry pairs a placeable with its packed offset.
                val entry = items[index] as Pair<*, *>
                // Kind 2 items must be pairs of a placeable and a y0.f_2. Any other element makes
                // the cast throw. The offset is handed over still packed in a.
                app.ui.functions.K_2.f(scope, entry.first as app.ui.functions.L_2, (entry.second as y0.f_2).a)
            }
            3 -> for (index in 0 until items.size) {
                app.ui.functions.K_2.b(scope, items[index] as app.ui.functions.L_2, 0, 0)
            }
            5 -> for (index in 0 until items.size) {
                app.ui.functions.K_2.g(scope, items[index] as app.ui.functions.L_2, 0, 0)
            }
            else -> for (index in 0..items.lastIndex) {
                app.ui.functions.K_2.e(scope, items[index] as app.ui.functions.L_2, 0, 0)
            }
        }
    }

    /**
     * Any kind other than 4 needs a K_2 argument, so kind 4 never reaches layout from here.
     */
    override fun invoke(p1: Any?) {
        when (kind) {
            // Kind 4 items are callbacks rather than placeables, and each one gets the same
            // argument.
            4 -> for (index in 0 until items.size) {
                @Suppress("UNCHECKED_CAST")
                (items[index] as (Any?) -> Any?).invoke(p1)
            }
            else -> layout(p1 as app.ui.functions.K_2)
        }
    }
}
