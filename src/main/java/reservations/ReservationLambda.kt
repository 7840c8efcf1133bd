package reservations

import api.ApiRequests
import app.model.Trip
import org.json.JSONObject

/**
 * The answer of get-current-reservation-infos for one reservation: the live infos go to onInfo, then to
 * onEnd with the call's end (ReservationInfoService keeps them and plans the next call).
 */
class ReservationLambda(
    val apiRequests: ApiRequests,
    val reservationId: Int,
    private val onInfo: (Any?) -> Any?,
    private val onEnd: (Any?, Any?) -> Any?,
) : (Any?) -> Any? {
    override fun invoke(response: Any?): Any? {
        val info = Trip(response as JSONObject)
        onInfo(info)
        return onEnd(info, null)
    }
}
