// Stand-in for kotlinx-coroutines-android's HandlerContext (the Handler-backed dispatcher; not served here) under
// the name CallbackLambda's cancellation kind 25 uses: it holds the Handler whose pending block a cancelled delay
// removes.
package handlers

import android.os.Handler

class ControllerSlot(@JvmField val handler: Handler)
