/*
 * Connects an OkHttp place-search call to a Handler. The response body is read on the OkHttp
 * thread and posted as a JsonResponseTask in prediction-list mode, which fills the shared results
 * holder. A failure calls the failure callback directly with the exception text.
 */
package app.checkout

import android.os.Handler
import app.search.ListResultHandler
import java.io.IOException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PlacesCallback : Callback {
  private val failure: (String) -> Unit

  private val success: (Any?) -> Unit

  private val results: Ref.ObjectRef<Any?>
  private val handler: Handler

  override fun onFailure(call: Call, e: IOException) {
    failure.invoke(e.toString())
  }

  override fun onResponse(call: Call, response: Response) {
    val body = response.body()!!
    val string = body.string()
    handler.post(JsonResponseTask(Ref.ObjectRef<Any?>(), string, results, success, failure))
  }

  constructor(failure: ListResultHandler, handler: Handler, results: Ref.ObjectRef<Any?>, success: ListResultHandler) {
    this.failure = failure
    this.handler = handler
    this.results = results
    this.success = success
  }
}
