package app.handlers

import api.response.DispatchingLambda
import app.model.ErrorResponse
import java.util.Date
import org.json.JSONObject

/**
 * One date of a multi-date ride search refused: the error is kept under the date, and once every
 * date has answered the results go to [resultHandler].
 */
class MultiDateErrorCallback(
    val results: HashMap<Any?, Any?>,
    val date: Date,
    val dates: List<Date>,
    val resultHandler: DispatchingLambda,
    val kind: Int
) : (String, Int, JSONObject?) -> Unit {
    override fun invoke(message: String, code: Int, json: JSONObject?) {
        results[date] = ErrorResponse().also {
            it.message = message
            it.code = code
        }
        if (results.keys.containsAll(dates)) resultHandler.invoke(results)
    }
}
