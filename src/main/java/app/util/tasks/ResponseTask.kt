package app.util.tasks

import okhttp3.Response

/**
 * Hands a response whose body was read on the network thread to its callbacks on the handler's thread
 * (HandlerCallback mode 0, the audio captcha): codes 200 to 206 give the bytes to success, any other
 * code gives the response's message and code to failure.
 */
class ResponseTask(
    private val response: Response,
    private val bytes: ByteArray,
    private val success: (Any?) -> Unit,
    private val failure: (Any?, Any?) -> Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val code = response.code()
        if (code in 200..206) success(bytes) else failure(response.message(), code)
    }
}
