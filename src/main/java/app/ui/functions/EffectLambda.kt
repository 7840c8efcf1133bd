package app.ui.functions

import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.node.LayoutNode
import app.ui.effects.DisposeAction

// Kind 0 is the DisposableEffect body for the host; otherwise the receiving node is stored on the host.
class EffectLambda(val host: ContentHost, val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            p1 as DisposableEffectScope
            // Each effect run builds a new DisposeAction of kind 3 around this host.
            DisposeAction(3, host)
        }
        else -> {
            // Any kind other than 0 expects a LayoutNode and replaces the host's stored node.
            val node = p1 as LayoutNode
            host.composition = node
            Unit
        }
    }
}
