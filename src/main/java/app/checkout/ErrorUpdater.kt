/*
 * Records a failed request into a shared PaymentFlow. invoke unpacks an untyped message and a
 * numeric code; reportError counts the request as completed, stores the message and code, and
 * passes the state to PaymentFlow.deliverResult with the success and failure callbacks.
 */
package app.checkout

class ErrorUpdater(
  private val state: PaymentFlow,
  private val success: (Any?) -> Unit,
  private val failure: (String, Int) -> Unit,
  private val mode: Int
) : (Any?, Any?) -> Unit {
  override fun invoke(message: Any?, code: Any?) {
    when (mode) {
      0 -> {
        reportError((code as Number).toInt(), message as String)
      }
      else -> {
        reportError((code as Number).toInt(), message as String)
      }
    }
  }

  fun reportError(code: Int, message: String) {
    when (mode) {
      0 -> {
        state.completedRequests += 1
        state.errorMessage = message
        state.errorCode = code
        PaymentFlow.deliverResult(state, success, failure)
      }
      else -> {
        state.completedRequests += 1
        state.errorMessage = message
        state.errorCode = code
        PaymentFlow.deliverResult(state, success, failure)
      }
    }
  }
}
