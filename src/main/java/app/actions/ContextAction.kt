package app.actions

import android.app.Activity

/**
 * An action a dialog button runs on a screen. Kind 1: closes the screen (the payment screen after
 * an error that leaves nothing to pay).
 */
class ContextAction(private val kind: Int, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        if (kind == 1) activity.finish()
    }
}
