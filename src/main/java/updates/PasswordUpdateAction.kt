package updates

import api.ApiRequests
import app.booking2.SessionManager
import app.booking2.TokenLambda
import app.model.Customer
import app.payment2.LoginMethod
import di.providers.Analytics

/**
 * Kind 8: the password was changed (the answer is the server's message). The session signs in
 * again with the new password, so its token and profile are the ones issued for it, and the
 * message then goes to the success callback; a failed sign-in goes to the error callback.
 */
class PasswordUpdateAction(
    private val session: SessionManager,
    private val newPassword: String,
    private val onSuccess: (Any?) -> Any?,
    private val onError: (Any?, Any?, Any?) -> Any?,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        val api = session.clientRef?.get() as ApiRequests?
        val customer = Analytics.currentUser as Customer?
        if (api == null || customer == null) {
            onSuccess(message)
            return
        }
        val method = session.profile ?: LoginMethod.EMAIL
        val identifier = if (method == LoginMethod.PHONE) customer.phoneNumber else customer.email
        api.signIn(method, identifier, newPassword, TokenLambda(session, { onSuccess(message) }, onError, 0), onError)
    }
}
