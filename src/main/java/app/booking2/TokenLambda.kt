/*
 * Takes a new token, hands it to the session's Analytics targets and then fetches the profile,
 * forwarding the result to callback. The variant only sets the error adapter's kind: 0 gives kind
 * 1 and any other variant gives kind 2.
 */
package app.booking2

import app.callbacks.ErrorAdapter

internal class TokenLambda(
    private val owner: SessionManager,
    private val callback: (Any?) -> Any?,
    private val onError: (Any?, Any?, Any?) -> Any?,
    private val variant: Int
) : (Any?) -> Unit {
    /**
     * Both branches cast to String, so an argument of any other type throws.
     */
    override fun invoke(p0: Any?) {
        when (variant) {
            0 -> invoke(p0 as String)
            else -> invoke(p0 as String)
        }
    }

    fun invoke(token: String) {
        val success = callback
        val errorHandler = onError
        val session = owner
        when (variant) {
            0 -> {
                SessionManager.broadcastToken(session, token)
                session.fetchProfile({ success(it) }, ErrorAdapter(errorHandler, 1))
            }
            else -> {
                SessionManager.broadcastToken(session, token)
                session.fetchProfile({ success(it) }, ErrorAdapter(errorHandler, 2))
            }
        }
    }
}
