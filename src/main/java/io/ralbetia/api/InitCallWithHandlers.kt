package io.ralbetia.api

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * OkHttp callback that hands each outcome to its own function.
 */
internal class InitCallWithHandlers(private val failure: (Call, IOException) -> Unit,
                                    private val success: (Call, Response) -> Unit) : Callback {
    override fun onFailure(call: Call, e: IOException) = failure(call, e)

    override fun onResponse(call: Call, response: Response) = success(call, response)
}
