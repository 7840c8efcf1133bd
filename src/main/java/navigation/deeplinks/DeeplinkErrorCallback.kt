/*
 * Handles a deeplink error by handing the caller a map built from the "deeplink_error" key and the
 * error text. The map is also stored in the shared ObjectRef, so the creator of that ref can read
 * it afterwards. The (String, Int) entry point only swaps its arguments.
 */
package navigation.deeplinks

import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import kotlin.jvm.internal.Ref

class DeeplinkErrorCallback(
    val kind: Int,
    private val dispatcher: DeeplinkDispatcher,
    private val callback: ((HashMap<String, Any>?) -> Unit)?,
    private val errorDeeplink: Ref.ObjectRef<HashMap<String, Any>?>
) : (String, Int) -> Unit {
    override fun invoke(error: String, errorCode: Int) {
        invoke(errorCode, error)
    }

    operator fun invoke(errorCode: Int, error: String) {
        errorDeeplink.element = dispatcher.mapOfNonNull("deeplink_error",error) as java.util.HashMap<String, Any>?
        callback?.invoke(errorDeeplink.element)
    }
}
