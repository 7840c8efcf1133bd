package di.providers

import account.AccountInfo
import app.model2.ServerInfo2
import observers.ServerStateCallback
import api.ApiRequests
import app.booking2.ReservationInfoService
import app.booking2.RouteRepository
import app.booking2.SessionManager
import app.booking2.TerritoryController
import app.booking2.TripSearchController
import app.checkout.GeocodingClient
import app.checkout.PaymentFlow
import app.network2.ApiClient
import app.network2.RequestFactory
import booking.BookingSession
import booking.requests.StripePaymentApi
import io.ralbetia.managers.network.NetworkManager
import android.content.Context
import android.content.SharedPreferences
import app.api.check.ApiCallValidator
import app.checkout.CaptchaConfig
import app.model.AddressBook
import io.ralbetia.models.backend.PCustomer
import org.json.JSONObject
import app.model.Customer
import app.model.ErrorResponse
import app.model2.UserProfile
import app.tracking.AnalyticsTracker
import io.ralbetia.Ralbetia
import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.models.frontend.PUser
import io.ralbetia.services.PServerService
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R
import app.sheet.motion.ToggleState
import config.AppConfig
import config.OperatorConfig
import prefs.PreferenceStorage

/**
 * The app world's service locator (the app-world counterpart of io.ralbetia.Ralbetia). The server,
 * user type, app version, token and territory are Ralbetia's, so the app world and the SDK share
 * one session and one server.
 */
object Analytics : AccountInfo, ServerStateCallback, RalbetiaGeneralParameters by Ralbetia {

    /** Checks the calls it is given; null, the default, checks and logs nothing. */
    @JvmField
    var apiCallValidator: ApiCallValidator? = null

    /** Sends the app world's analytics events; null while none is set up. */
    @JvmField
    var tracker: AnalyticsTracker? = null

    /** Sent as X-Pass-Authorization when set. */
    @JvmField
    var passId: String? = null

    /** The signed-in customer: currentUser under the name the profile fetch stores it by. */
    @JvmStatic
    var customer: Any?
        get() = currentUser
        set(value) {
            currentUser = value as UserProfile?
        }

    @JvmStatic
    val currentCustomer: Any?
        get() = currentUser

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

    /** The app world's calls, sent as this account. */
    private val requests by lazy { ApiRequests().apply { accountInfo = Analytics } }

    @JvmStatic
    fun getApiRequests(): ApiRequests = requests

    @JvmStatic
    fun apiRequests(): ApiRequests = requests

    @JvmStatic
    fun api(): ApiRequests = requests

    @JvmStatic
    fun apiClient(): ApiRequests = requests

    @JvmStatic
    fun getClient(): ApiRequests = requests

    @JvmStatic
    fun providesAPIRequests(): ApiRequests = requests

    /** Sign-in state and the profile fetch (ServiceProviders kind 5). */
    private val signIn by lazy { ServiceProviders.sessionStore() as SessionManager }

    @JvmStatic
    fun getSessionManager(): SessionManager = signIn

    @JvmStatic
    fun sessionManager(): SessionManager = signIn

    @JvmStatic
    fun userSession(): SessionManager = signIn

    /**
     * Sends the app world's requests; it asks the SDK's network manager of the app's context whether there is a
     * connection. The manager is held here: the client keeps it weakly.
     */
    private var network: NetworkManager? = null
    private var appClient: ApiClient? = null
    private val client: ApiClient
        get() {
            val context = Ralbetia.context.get()!!
            if (network?.context !== context) {
                network = NetworkManager(context)
                appClient = ApiClient(network, signIn)
            }
            return appClient!!
        }

    @JvmStatic
    fun requestFactory(): RequestFactory = client

    /** Makes sure the services the requests go through exist before one is sent. */
    @JvmStatic
    fun ensureInitialized() {
        client
    }

    /** The booking search of the session. */
    private val search by lazy { ServiceProviders.bookingService() as TripSearchController }

    @JvmStatic
    fun getSearchController(): TripSearchController = search

    @JvmStatic
    fun searchController(): TripSearchController = search

    @JvmStatic
    fun tripSearch(): TripSearchController = search

    @JvmStatic
    fun tripSearchController(): TripSearchController = search

    @JvmStatic
    fun bookingSession(): TripSearchController = search

    @JvmStatic
    fun getBookingManager(): TripSearchController = search

    @JvmStatic
    fun instance(): TripSearchController = search

    /** The booking in progress as the screens see it (ServiceProviders kind 0). */
    private val booking by lazy { ServiceProviders.authService() as BookingSession }

    @JvmStatic
    fun session(): BookingSession = booking

    /** The live infos of the current reservation (ServiceProviders kind 11). */
    private val reservationInfo by lazy { ServiceProviders.wsClient() as ReservationInfoService }

    @JvmStatic
    fun reservationInfoService(): ReservationInfoService = reservationInfo

    /** The app world's current server as RouteRepository reads it; nothing sets it (RouteRepository.getServer, called by none, throws while it is unset). */
    @JvmField
    var server2: ServerInfo2? = null

    /** The server list of the server settings (ServiceProviders kind 12). */
    private val serverList by lazy { ServiceProviders.tokenProvider() as RouteRepository }

    @JvmStatic
    fun getEnvironment(): RouteRepository = serverList

    /** Address search (ServiceProviders kind 4). */
    private val geocoder by lazy { ServiceProviders.placeStore() as GeocodingClient }

    @JvmStatic
    fun getGeocodingClient(): GeocodingClient = geocoder

    /** Wallet, credits and payment data (ServiceProviders kind 14). */
    @JvmStatic
    val paymentFlow by lazy { ServiceProviders.userRepository() as PaymentFlow }

    /** Card and SEPA setup with the payment provider (ServiceProviders kind 13). */
    private val stripeApi by lazy { ServiceProviders.deepLinkRouter() as StripePaymentApi }

    @JvmStatic
    fun stripePaymentApi(): StripePaymentApi = stripeApi

    /** The walking-directions service (ServiceProviders kind 7), made on first use. */
    @JvmField
    val service = lazy { ServiceProviders.analyticsTracker() }

    /** The bookable nodes and zones of the current territory, reloaded on each territory change. */
    @JvmStatic
    val localNodes by lazy { TerritoryController(requests) }

    /**
     * The signed-in customer's saved home and work places, each null while unsaved: the SDK user's,
     * where the address search keeps a chosen favourite (Ralbetia.setUserFavorite).
     */
    @JvmStatic
    fun getFavorites(): AddressBook? = (Ralbetia.user as? PCustomer)?.favorites.let { favorites ->
        AddressBook(JSONObject().put("home", favorites?.home?.json).put("office", favorites?.office?.json))
    }

    /** The configuration of the server and the current territory. */
    @JvmStatic
    fun config(): OperatorConfig = AppConfig.config

    /** Where the only-fixed-lines popup's "don't show again" is kept: the app's preferences. */
    @JvmStatic
    val popupManager by lazy { ToggleState(PreferenceStorage(App.preferenceStore().preferences)) }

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
