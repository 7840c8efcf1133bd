/*
 * Writes one resolved location into the shared BookingState, together with the given address
 * string. It then counts the write in a counter shared with its sibling callback. When that count
 * reaches exactly 2, normally once both origin and destination have arrived in either order, the
 * requested times from extrasMap are applied through DeeplinkDispatcher.
 */
package navigation.deeplinks

import app.booking2.BookingState
import io.ralbetia.padamvx.navigation.deeplinks.DeeplinkDispatcher
import kotlin.jvm.internal.Ref

class DeeplinkLocationCallback(private val buildRequestNegotiatingInfo: BookingState,
    private val noError: String,
    private val requestCounter: Ref.IntRef,
    private val appendInfo: DeeplinkDispatcher,
    private val extrasMap: HashMap<String, Any>,
    val kind: Int) : (Double, Double) -> Unit {
    override  operator fun invoke(lat: Double, lng: Double) {
        val buildRequest = buildRequestNegotiatingInfo
        // kind 0 fills the origin, any other kind the destination
        when (kind) {
            0 -> {
                // The origin must already exist, because !! throws NullPointerException when it is
                // null. The destination branch needs the same.
                buildRequest.origin!!.position.address = noError
                buildRequestNegotiatingInfo.origin!!.position.latitude = lat
                buildRequestNegotiatingInfo.origin!!.position.longitude = lng
            }
            else -> {
                buildRequest.destination!!.position.address = noError
                buildRequestNegotiatingInfo.destination!!.position.latitude = lat
                buildRequestNegotiatingInfo.destination!!.position.longitude = lng
            }
        }

        // Starting from 0, the first callback makes the counter 1 and the second makes it 2, which
        // triggers the step below; a third call makes it 3 and does not trigger again.
        requestCounter.element++

        if (requestCounter.element == 2) {
            // The cast is unchecked because of generic erasure, so it does not inspect the map's
            // values at runtime.
            DeeplinkDispatcher.applyRequestedTimes(buildRequestNegotiatingInfo, extrasMap as HashMap<String, Any?>)
        }
    }
}
