package di.providers

import account.AccountInfo
import app.api.check.ApiCallValidator
import app.checkout.CaptchaConfig
import app.model.ErrorResponse
import app.tracking.AnalyticsTracker
import io.ralbetia.Ralbetia
import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.models.frontend.PUser
import io.ralbetia.services.PServerService
import io.ralbetia.padamvx.R

/**
 * The app world's service locator (the app-world counterpart of io.ralbetia.Ralbetia). The server,
 * user type, app version, token and territory are Ralbetia's, so the app world and the SDK share
 * one session and one server.
 */
object Analytics : AccountInfo, RalbetiaGeneralParameters by Ralbetia {

    /** Checks the calls it is given; null, the default, checks and logs nothing. */
    @JvmField
    var apiCallValidator: ApiCallValidator? = null

    /** Sends the app world's analytics events; null while none is set up. */
    @JvmField
    var tracker: AnalyticsTracker? = null

    /** Sent as X-Pass-Authorization when set. */
    @JvmField
    var passId: String? = null

    /** The signed-in customer as the app world's own models read it. */
    @JvmField
    var customer: Any? = null

    @JvmStatic
    val context get() = Ralbetia.context

    /** The signed-in user: Ralbetia's, so a sign-in in either world is seen by both. */
    @JvmStatic
    var user: PUser?
        get() = Ralbetia.user
        set(value) {
            Ralbetia.user = value
        }

    val captchaConfig by lazy { CaptchaConfig() }

    /** Tokens by account; the account is the current server, as in Ralbetia. */
    @JvmStatic
    val tokens: Map<String, String>
        get() = Ralbetia.token?.let { mapOf(accountKey() to it) } ?: emptyMap()

    /** The servers the app can talk to and the current one: Ralbetia's. */
    @JvmStatic
    fun getServerConfig(): PServerService = Ralbetia.serverService

    @JvmStatic
    fun accountKey(): String = Ralbetia.serverUrl

    @JvmStatic
    fun baseUrl(): String = Ralbetia.serverUrl

    /** The error reported instead of sending when there is no connection, or the host is unreachable. */
    @JvmStatic
    fun noConnectionError(): ErrorResponse = ErrorResponse().apply {
        message = Ralbetia.context.get()!!.getString(R.string.message_internet_error_default)
        code = -1
    }
}
