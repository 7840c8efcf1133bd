// Stand-in for the dispose step of Compose UI's subcomposition effect (not served here): on dispose the host drops
// the layout node that its effect stored.
package app.ui.effects

import androidx.compose.runtime.DisposableEffectResult
import app.ui.functions.ContentHost

class DisposeAction(private val kind: Int, private val host: ContentHost) : DisposableEffectResult {
    override fun dispose() {
        host.composition = null
    }
}
