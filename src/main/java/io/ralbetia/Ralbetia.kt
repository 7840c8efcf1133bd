/*
 * Holds process-wide SDK state as a singleton. initWith stores the context, user type, server,
 * storage and app version, then builds a REST call builder and the API manager. It must run before
 * any lateinit field, serverUrl, token or the storage-dependent lazy services are read. Session
 * tokens are kept per server URL in a map that is written back to SharedPreferences on every
 * change, so switching server exposes that server's token. setAPIMode swaps or rewires the call
 * builder, and services and payment APIs are built lazily on first access.
 */
package io.ralbetia

import android.content.Context
import android.content.SharedPreferences
import io.ralbetia.api.PAPIManager
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.api.map.OsrmAPI
import io.ralbetia.api.ralbetiaAPICallBuilder.RalbetiaAPICallBuilder
import io.ralbetia.api.ralbetiaAPICallBuilder.RalbetiaAPICallMocker
import io.ralbetia.api.ralbetiaAPICallBuilder.RalbetiaRestBuilder
import io.ralbetia.api.paymentProvidersAPI.PaylineAPI
import io.ralbetia.api.paymentProvidersAPI.PayzoneAPI
import io.ralbetia.api.paymentProvidersAPI.StripeAPI
import io.ralbetia.interfaces.FavoriteStateListenerDelegate
import io.ralbetia.interfaces.LoginListenerDelegate
import io.ralbetia.interfaces.PServerStorage
import io.ralbetia.interfaces.PUserDelegate
import io.ralbetia.interfaces.ServerDelegate
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.log.RestAPICallLogger
import io.ralbetia.managers.log.RestAPICallPrinter
import io.ralbetia.managers.log.RestAPICallRecorder
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.managers.network.NetworkManager
import io.ralbetia.managers.test.TestManager
import io.ralbetia.managers.tutorials.TutorialManager
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.models.backend.PFavorites
import io.ralbetia.models.backend.PPosition
import io.ralbetia.models.frontend.FavoritesListenerGroup
import io.ralbetia.models.frontend.PUser
import io.ralbetia.models.frontend.server.PClientServer
import io.ralbetia.models.frontend.server.PServer
import io.ralbetia.services.PBookingSearchService
import io.ralbetia.services.PLocationService
import io.ralbetia.services.PLoginService
import io.ralbetia.services.PMarketingEventService
import io.ralbetia.services.PRideInfoService
import io.ralbetia.services.PServerService
import io.ralbetia.services.PositionType
import io.ralbetia.utils.GoogleAPI
import io.ralbetia.utils.getHashMap
import io.ralbetia.utils.putHashMap
import io.ralbetia.utils.WalletTool
import java.lang.ref.WeakReference
import java.util.HashMap

object Ralbetia : RalbetiaGeneralParameters, PUserDelegate, ServerDelegate {

    enum class APIMode {
        MOCKED,
        RECORD,
        STANDARD,
    }

    lateinit var context: WeakReference<Context>
    lateinit var api: PAPIManager
    override lateinit var builder: RalbetiaAPICallBuilder
    lateinit var networkManager: NetworkManager
    override lateinit var userType: RalbetiaUserType
    override lateinit var server: PServer
    override lateinit var defaultServer: PServer
    override lateinit var appVersion: String
    private lateinit var userStorage: SharedPreferences
    lateinit var tutorialManager: TutorialManager
    lateinit var testManager: TestManager

    override var user: PUser? = null
    override var platformToken: String? = null
    override var serverTerritory: String? = null
    override val serverUrl: String
        get() = server.URL

    /**
     * Maps server URL to session token. The custom setter persists the whole map, so the initial
     * empty value is never written, and an assignment before initWith sets userStorage would
     * throw.
     */
    private var tokenDictionary: HashMap<String, String> = hashMapOf()
        private set(value) {
            field = value
            userStorage.edit().putHashMap(TOKEN_DICTIONARY_STORAGE_KEY, value)
        }

    /**
     * Reads and writes against the current server.URL, so after server changes from A to B the
     * getter returns B's entry or null.
     */
    override var token: String?
        get(): String? = tokenDictionary[serverUrl]
        set(value) {
            // Changing the map in place would not persist it; assigning it back to tokenDictionary
            // runs the setter that saves it. Null removes only the current server's entry: with
            // tokens for A and B, clearing while on A leaves just B.
            if(value != null) {
                tokenDictionary = tokenDictionary.apply { put(serverUrl, value) }
            } else {
                tokenDictionary = tokenDictionary.apply { remove(serverUrl) }
            }
        }

    var analyticsManager: PAnalyticsManager? = null

    private const val TOKEN_DICTIONARY_STORAGE_KEY = "TOKEN_DICTIONARY"

    var mode = APIMode.STANDARD

    private var APILogger: RestAPICallLogger = RestAPICallPrinter()

    /**
     * STANDARD and MOCKED replace builder outright, while RECORD only changes the logger of an
     * existing REST builder.
     */
    fun setAPIMode(mode: APIMode) {
        when (mode) {
            APIMode.STANDARD -> {
                setStandardAPIMode()
            }
            APIMode.MOCKED -> {
                setMockedAPIMode()
            }
            APIMode.RECORD -> {
                setRecordAPIMode()
            }
        }

    }

    private fun setMockedAPIMode() {
        val mocker = RalbetiaAPICallMocker("try something here")
        builder = mocker
    }

    /**
     * This only swaps the logger of a RalbetiaRestBuilder; when the builder is a mocker, nothing
     * changes.
     */
    private fun setRecordAPIMode() {
        (builder as? RalbetiaRestBuilder)?.logger = RestAPICallRecorder("try something here")
    }

    private fun setStandardAPIMode() {
        // A fresh REST builder with the shared printer logger drops any mocker or recorder set
        // earlier.
        builder = RalbetiaRestBuilder(APILogger)
    }

    /**
     * Creates serverService on its first use, then sets its storage.
     */
    fun setServerStore(storage: PServerStorage) {
        serverService.apply { this.storage = storage }
    }

    fun initWith(context: Context, userType: RalbetiaUserType,
                 platformToken: String?,
                 server: PServer, storage: SharedPreferences,
                 appVersion: String) {
        this.context = WeakReference(context)
        this.userType = userType
        this.appVersion = appVersion
        this.userStorage = storage
        this.platformToken = platformToken
        // userStorage must be assigned before this line, because the tokenDictionary setter writes
        // to it; a missing stored entry falls back to an empty map.
        this.tokenDictionary = userStorage.getHashMap(TOKEN_DICTIONARY_STORAGE_KEY, null) ?: hashMapOf()

        // The given server becomes both the default and the current one, so token and serverUrl
        // start out keyed to it.
        defaultServer = server
        this.server = defaultServer

        // Each init resets the builder to standard REST mode, so a mode set before initWith is
        // lost.
        builder = RalbetiaRestBuilder(APILogger)
        api = PAPIManager(this)
        tutorialManager = TutorialManager()
        networkManager = NetworkManager(context)
        testManager = TestManager()

    }

    fun initWith(context: Context, userType: RalbetiaUserType,
                 platformToken: String?,
                 serverName: String, serverDomain: String,
                 storage: SharedPreferences, appVersion: String,
                 environment: PClientServer.Environment
    ) {
        // Wraps name, domain and environment in a PClientServer and delegates to the main
        // initializer.
        initWith(context, userType, platformToken,
            PClientServer(serverName, serverDomain, environment), storage, appVersion
        )
    }

    /**
     * Returns the manager built by initWith; calling it earlier throws because api is lateinit.
     */
    fun initCall(): PAPIManager {
        return api
    }

    fun setGoogleAPI(apiKey: String, countryCode: String) {
        // Reading googleAPI creates it on first use, and init receives the key before the country
        // code is set.
        googleAPI.apply {
            init(apiKey)
            country = countryCode
        }
    }

    fun setLoginSubscribers(vararg subscribers: LoginListenerDelegate) {
        loginService.setSubscribers(*subscribers)
    }

    private var favoritesListener: FavoriteStateListenerDelegate? = null

    fun setFavoritesSubscribers(vararg subscribers: FavoriteStateListenerDelegate) {
        // Each call replaces the previous group instead of adding to it; setUserFavorite notifies
        // this group.
        favoritesListener = FavoritesListenerGroup(*subscribers)
    }

    fun updateTerritory(key: String) {
        serverTerritory = key
    }

    fun setUserFavorite(favoritePosition: PPosition,
                        position: Int /* 0 sets the home favorite, any other value the office favorite. */) {
        val favorite = 0
        // Throws if user is null or is not a PCustomer.
        val customer = user as PCustomer

        // Creates the favorites holder on first use so the non-null assertions below hold.
        if(customer.favorites == null) {
            customer.favorites = PFavorites()
        }

        if(position == favorite) {
            customer.favorites!!.home = favoritePosition
        } else {
            customer.favorites!!.office = favoritePosition
        }

        // Listeners are notified only after the favorite is stored; if no subscribers were set,
        // nothing is called.
        favoritesListener?.onFavoriteChanged()
    }


    /**
     * Marks the current customer's home and office positions as favorites.
     *
     * @return The customer's PFavorites, or an empty PFavorites when there are none.
     */
    fun getUserFavorites(): PFavorites {
        // Non-customers and customers without favorites get a new empty PFavorites that is not
        // stored on the user.
        if((user is PCustomer)) {
            (user as PCustomer).favorites?.let {
                // Retags the stored positions in place and returns the user's own object, so
                // changes to the result also change user.
                it.home?.type = PositionType.FAVORITE
                it.office?.type = PositionType.FAVORITE
                return it
            }
        }

        return PFavorites()
    }

    val googleAPI: GoogleAPI by lazy {
        GoogleAPI()
    }

    val osrmAPI: OsrmAPI by lazy {
        OsrmAPI()
    }

    /**
     * Each payment API receives this object and is created on its first access.
     */
    val stripeAPI: StripeAPI by lazy {
        StripeAPI(this)
    }

    val paylineAPI: PaylineAPI by lazy {
        PaylineAPI(this)
    }

    val payzoneAPI: PayzoneAPI by lazy {
        PayzoneAPI(this)
    }

    val walletTool: WalletTool by lazy {
        WalletTool()
    }

    /**
     * Built on first access from userStorage, userType and api, so it must not be read before
     * initWith; a later initWith does not rebuild it.
     */
    val loginService: PLoginService by lazy {
        PLoginService(userStorage, this, this, ParametersManager, userType, api)
    }

    val bookingSearchService: PBookingSearchService by lazy {
        PBookingSearchService()
    }

    val locationService: PLocationService by lazy {
        // Creating this service also creates bookingSearchService if needed, and both then share
        // that instance.
        PLocationService(bookingSearchService)
    }

    val rideInfoService: PRideInfoService by lazy {
        PRideInfoService()
    }

    val marketingEventService: PMarketingEventService by lazy {
        PMarketingEventService()
    }

    val serverService: PServerService by lazy {
        PServerService()
    }
}
