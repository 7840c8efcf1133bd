/*
 * Handles a search's error answer, given as a String and a Number. Nothing happens if the search
 * was cancelled. If items already exist, onSuccess gets the message and the state is refreshed.
 * Otherwise token and code go to onSearchError.
 */
package app.booking2

internal class BookingErrorLambda(
    private val items: List<*>,
    private val onSuccess: (Any?) -> Any?,
    private val message: String?,
    private val session: TripSearchController,
    private val token: String?,
    private val code: Int?,
    private val onError: (Any?, Any?) -> Any?
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        // A cancelled search's answer is dropped.
        if (session.searchTask.isCanceled) return
        val str = p0 as String
        val int = (p1 as Number).toInt()
        if (items.isNotEmpty()) {
            onSuccess.invoke(message)
            session.updateState()
        } else {
            // Token and code must be set on this path, because the non-null assertions throw on
            // null.
            session.onSearchError(token!!, code!!, onError)
        }
    }
}
