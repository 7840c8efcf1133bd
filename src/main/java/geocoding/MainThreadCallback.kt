package geocoding

import android.os.Handler
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * Hands an outside host's answer (its body) or failure to the caller on the handler's thread.
 * The mode is the response kind the caller expects; the address search asks for a JSON body (3).
 */
class MainThreadCallback(
    private val handler: Handler,
    private val success: (String?) -> Unit,
    private val failure: (Exception?) -> Unit,
    private val mode: Int
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        handler.post { failure(e) }
    }

    override fun onResponse(call: Call, response: Response) {
        val body = response.body()?.string()
        handler.post { if (response.isSuccessful) success(body) else failure(IOException(response.message())) }
    }
}
