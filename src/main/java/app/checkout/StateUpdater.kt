/*
 * Records one successful answer into a shared PaymentFlow. Mode 0 stores a numeric credit balance
 * and any other mode stores a list of payment methods; each mode counts the request as completed
 * before deliverResult is called.
 */
package app.checkout

class StateUpdater(
  private val state: PaymentFlow,
  private val success: (Any?) -> Unit,
  private val failure: (String, Int) -> Unit,
  private val mode: Int
) : (Any?) -> Unit {
  override fun invoke(value: Any?) {
    when (mode) {
      0 -> {
        val amount = (value as Number).toDouble()
        state.completedRequests += 1
        state.creditBalance = amount
        PaymentFlow.deliverResult(state, success, failure)
      }
      else -> {
        val methods = value as List<*>
        state.completedRequests += 1
        state.paymentMethods = methods
        PaymentFlow.deliverResult(state, success, failure)
      }
    }
  }
}
