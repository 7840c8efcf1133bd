/*
 * Builds a border modifier during composition. It opens two composer groups and keeps a
 * BorderCache in the remembered slot. It then chains a composed draw modifier onto the scope,
 * built from a BorderDrawLambda that holds the width, shape, cache and brush.
 */
package app.equipment.draw

import app.compose.factory.ComposableLambdaFactory
import app.compose.modifiers.ComposedModifierAdapter
import app.compose.runtime.GroupComposer
import app.compose.runtime.Slots
import app.compose.ui.ComposedModifierScope
import app.compose.ui.DrawModifier
import app.ui.draw.BorderCache
import app.ui.graphics.Brush
import app.ui.graphics.Shape

class BorderComposedModifier(
    val borderWidth: Float,
    val shape: Shape,
    val brush: Brush
) : (ComposedModifierScope, Any?, Int) -> Any {

    override fun invoke(
        modifier: ComposedModifierScope,
        composer: Any?,
        changed: Int
    ): Any {
        val groupComposer = composer as GroupComposer
        groupComposer.startGroup(1369505880)
        groupComposer.startGroup(-3687241)
        // Keeps one border cache across recompositions
        var remembered = groupComposer.rememberedValue()
        // Slots.EMPTY marks a slot that has never been filled, so the cache is created and stored
        // only on the first pass; later passes cast and reuse the stored instance.
        if (remembered === Slots.EMPTY) {
            remembered = BorderCache()
            groupComposer.updateRememberedValue(remembered)
        }
        groupComposer.endGroup(false)
        val borderCache = remembered as BorderCache

        val drawBehind = DrawModifier
        val rememberedBorderDrawLambda =
            BorderDrawLambda(borderWidth, shape, borderCache, brush)
        val modifier2 = modifier.then(ComposableLambdaFactory.composed(
            drawBehind,
            androidx.compose.ui.platform.n_2.M,
            ComposedModifierAdapter(0, rememberedBorderDrawLambda)
        ))
        // Closes the group opened first, keeping the two start calls and two end calls balanced.
        groupComposer.endGroup(false)
        return modifier2
    }
}
