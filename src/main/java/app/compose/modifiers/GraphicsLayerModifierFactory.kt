/*
 * Builds a modifier by passing the incoming one and a lambda to `t_2.l`. The lambda sets the
 * layer's `x` from `w2.g_2.S(alpha, layer)`, its `X` to `shape` and its `Y` to `clip`, which is
 * always false. The `O` call is closed by `p(false)`.
 */
package app.compose.modifiers

import g8.t_2

class GraphicsLayerModifierFactory(
    val alpha: Float,
    val shape: Y.x_2,
) : (Any?, Any?, Any?) -> Any {

    val clip = false

    override fun invoke(first: Any?, second: Any?, third: Any?): Any {
        val modifier = first as T.l_2
        val host = second as H.k_2
        (third as Number).toInt()
        val composer = host as H.x_2
        composer.O(-752831763)
        val result = t_2.l(modifier, { layer: Y.v_2 ->
            layer.x = w2.g_2.S(alpha, layer)
            layer.X = shape
            layer.Y = clip
        })
        composer.p(false)
        return result
    }
}
