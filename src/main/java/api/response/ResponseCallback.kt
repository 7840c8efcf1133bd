package api.response

import app.booking2.ReservationInfoService
import app.model.Trip

/**
 * Told that a call ended, with its answer or its error (message, code). Kind 18: the live infos call of
 * a ReservationInfoService, which keeps an answer's infos and plans the next call.
 */
class ResponseCallback(private val kind: Int, private val target: Any?) : (Any?, Any?) -> Any? {
    override fun invoke(result: Any?, code: Any?): Any? {
        when (kind) {
            18 -> {
                val service = target as ReservationInfoService
                if (result is Trip) service.showInfo(result) else service.showError(result as String, (code as Number).toInt())
                service.scheduleNextFetch()
            }
        }
        return Unit
    }
}
