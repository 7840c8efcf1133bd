package app.equipment.draw

import android.os.Handler
import org.json.JSONObject

/**
 * A call's answer handed to the main thread (ApiClient.requestOnMain, kind 24): the body, read as
 * JSON, goes to the success callback on the handler's thread.
 */
class SuccessHandler(private val handler: Handler, private val kind: Int, private val success: (Any?) -> Any?) : (String) -> Unit {
    override fun invoke(body: String) {
        handler.post { success(JSONObject(body)) }
    }
}
