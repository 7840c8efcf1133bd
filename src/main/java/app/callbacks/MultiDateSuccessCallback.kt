package app.callbacks

import api.ReservationResponseHandler
import api.response.DispatchingLambda
import callback.QuadFunction
import java.util.Date

/**
 * One date's answer to a multi-date ride search (get-rides-multinode): its propositions, search
 * request, proposition and message are kept under the date, and once every date has answered the
 * results go to [resultHandler].
 */
class MultiDateSuccessCallback(
    val results: HashMap<Any?, Any?>,
    val date: Date,
    val dates: List<Date>,
    val resultHandler: DispatchingLambda,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        ReservationResponseHandler(QuadFunction { request, proposition, propositions, message ->
            results[date] = arrayListOf(propositions, request, proposition, message)
        }, 1).invoke(response)
        if (results.keys.containsAll(dates)) resultHandler.invoke(results)
    }
}
