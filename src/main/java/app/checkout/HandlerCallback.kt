/*
 * Handles OkHttp call results for several request kinds chosen by mode. Each response body is read
 * on the OkHttp thread, and a task that parses it is posted to the given Handler: ResponseTask,
 * JsonResponseTask or GeocodeResultTask, each given both callbacks. Failures reach the failure
 * callback directly, or for modes 2 and above are posted through success.
 */
package app.checkout

import android.os.Handler
import app.dialogs.ErrorCallback
import app.util.io.HostPatterns
import app.util.tasks.ResponseTask
import di.providers.Analytics
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.Callback
import okhttp3.k_2
import okhttp3.Response

class HandlerCallback : k_2 {
  private val success: (Any?) -> Unit

  private val failure: (Any?, Any?) -> Any?

  private val handler: Handler
  private val mode: Int

  /**
   * Modes 0 and 1 report failures directly on the OkHttp thread; the other modes post them to the
   * handler, like their results.
   */
  override fun onFailure(call: Call, e: IOException) {
    when (mode) {
      0 -> failure.invoke(e.toString(), -1)
      1 -> {
        // host lookup and timeout failures report the stored network error instead
        if (e is UnknownHostException || e is SocketTimeoutException) {
          // The !! throws if the stored error has no message.
          val err = Analytics.lastError().message!!
          failure.invoke(err, Analytics.lastError().code)
        } else {
          failure.invoke(e.toString(), -1)
        }
      }
      // these modes hold the caller's failure in success, as onResponse passes it to GeocodeResultTask
      else -> handler.post { success.invoke(e.toString()) }
    }
  }

  @Throws(IOException::class)
  override fun onResponse(call: Call, response: Response) {
    when (mode) {
      0 -> {
        val body = response.body()!!
        val contentLength = body.contentLength()
        // A length above Int.MAX_VALUE cannot fit in one ByteArray, so the body is refused before
        // any read.
        if (contentLength > 2147483647L) {
          throw IOException("Cannot buffer entire body for content length: $contentLength")
        } else {
          val source = body.source()

          val bytes: ByteArray
          try {
            bytes = source.readByteArray()
          } finally {
            HostPatterns.closeQuietly(source)
          }

          // A length of -1 means unknown and skips this check; a declared length of 100 with 90
          // bytes read throws.
          if (contentLength != -1L && contentLength != bytes.size.toLong()) {
            throw IOException("Content-Length ($contentLength) and stream length (${bytes.size}) disagree")
          } else {
            handler.post(ResponseTask(response, bytes, success, failure, 1))
          }
        }
      }
      1 -> {
        val body = response.body()!!
        val string = body.string()
        // The Response constructor selects JsonResponseTask mode 0, so the failure callback must
        // accept a message and an HTTP code.
        handler.post(JsonResponseTask(response, Ref.ObjectRef<Any?>(), string, success, failure as (String, Int) -> Unit))
      }
      2 -> {
        val body = response.body()!!
        val string = body.string()
        handler.post(GeocodeResultTask(0, string, success, failure))
      }
      else -> {
        val body = response.body()!!
        val string = body.string()
        handler.post(GeocodeResultTask(1, string, success, failure))
      }
    }
  }

  /**
   * Takes the failure as an ErrorCallback and stores it as a two-argument function, as the second
   * constructor does.
   */
  constructor(failure: ErrorCallback, handler: Handler, success: (Any?) -> Any?, mode: Int) {
    this.mode = mode
    this.failure = failure as (Any?, Any?) -> Any?
    this.handler = handler
    this.success = success as (Any?) -> Unit
  }

  constructor(handler: Handler, failure: (Any?, Any?) -> Any?, success: (Any?) -> Any?, mode: Int) {
    this.mode = mode
    this.handler = handler
    this.failure = failure
    this.success = success as (Any?) -> Unit
  }
}
