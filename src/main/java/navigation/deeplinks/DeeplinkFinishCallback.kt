/*
 * On invoke, sets the request counter it shares with DeeplinkLocationCallback to -1. From -1,
 * three more location results are needed before the counter reaches 2.
 */
package navigation.deeplinks

import app.booking2.BookingState
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import kotlin.jvm.internal.Ref

class DeeplinkFinishCallback(
    private val requestCounter: Ref.IntRef,
    private val appendInfo: DeeplinkDispatcher,
    buildRequestNegotiatingInfo: BookingState,
    extrasMap: HashMap<String, Any>,
    val kind: Int
) : (String) -> Unit {
    override  operator fun invoke(it: String) {
        requestCounter.element = -1

    }
}
