/*
 * Wraps one booking-validation request as a no-argument function: invoking it forwards the stored
 * ride, stop, location, token and datetimes, with both callbacks, to owner.validateBooking, so the
 * call can run later.
 */
package api

import org.json.JSONArray
import payment.ParamsProvider
import kotlin.jvm.internal.Lambda

class BookingFetchTask(val owner: ApiRequests,
                       val rideId: Int,
                       val stopId: Int,
                       val location: ParamsProvider,
                       val token: String?,
                       val datetimes: JSONArray?,
                       onSuccess: BookingResultCallback,
                       onFailure: BookingResultCallback):
    Lambda<Unit>(0),
    Function0<Unit> {
    val onSuccess: Function2<Any?, Any?, Unit> = onSuccess
    val onFailure: Function2<Any?, Any?, Unit> = onFailure

    override fun invoke() { owner.validateBooking(rideId, stopId, location, token, datetimes, onSuccess, onFailure) }
}
