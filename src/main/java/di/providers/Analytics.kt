package di.providers

import account.AccountInfo
import android.content.Context
import android.content.SharedPreferences
import app.api.check.ApiCallValidator
import app.checkout.CaptchaConfig
import app.model.ErrorResponse
import app.model2.UserProfile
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

    @JvmStatic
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

    /** The signed-in user as the app world's models read it (a Customer); null when signed out. */
    @JvmStatic
    var currentUser: UserProfile? = null

    /** The base of the company site's unversioned API: the same server. */
    @JvmStatic
    val baseCompanySiteAPIURL: String
        get() = Ralbetia.serverUrl

    /** The signed-in user's own preferences, cleared at sign-out. */
    @JvmStatic
    val userStorage: SharedPreferences
        get() = Ralbetia.context.get()!!.getSharedPreferences("user-session", Context.MODE_PRIVATE)

    /** The error a call that could not be sent (no connection, host unreachable) reports. */
    @JvmStatic
    fun lastError(): ErrorResponse = noConnectionError()

    @JvmStatic
    fun getAccountInfo(): ErrorResponse = noConnectionError()

    /** The error reported instead of sending when there is no connection, or the host is unreachable. */
    @JvmStatic
    fun noConnectionError(): ErrorResponse = ErrorResponse().apply {
        message = Ralbetia.context.get()!!.getString(R.string.message_internet_error_default)
        code = -1
    }
}
