package io.ralbetia.managers.parameters

import config.AppConfig
import io.ralbetia.Ralbetia
import org.json.JSONArray
import org.json.JSONObject
import io.ralbetia.interfaces.TerritoryListenerDelegate
import io.ralbetia.models.backend.parameters.PServerParameters
import io.ralbetia.models.backend.parameters.PTerritoryParameters
import io.ralbetia.models.frontend.TerritoryListenerGroup
import io.ralbetia.utils.hasMultipleItems
import io.ralbetia.utils.unWrapNullable

/**
 * Singleton class for handling server and territory parameters
 *
 */
object ParametersManager {

    /**
     * init must run before setCurrentTerritoryParams finds a match, or reading storage throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var storage: ParametersDelegate
    private var appParameters = PServerParameters()
    private var territoryParameters = ArrayList<PTerritoryParameters>()
    /**
     * This starts as an empty PTerritoryParameters. It is replaced only by
     * setCurrentTerritoryParameters or clearCurrentTerritoryParams.
     */
    private var currentTerritoryParameters = PTerritoryParameters()
    private var territoryListener = TerritoryListenerGroup()
    private val TAG = ParametersManager::class.java.simpleName

    /**
     * Init method to set class delegate properties for handling local storage operations
     *
     * @param storage
     */
    fun init(storage: ParametersDelegate) {
        this.storage = storage
    }

    /**
     * Read app parameters
     *
     */
    val serverParameters: PServerParameters
        get() = appParameters

    /**
     * Read territory parameters
     *
     */
    fun getTerritoryParameters(): ArrayList<PTerritoryParameters> = territoryParameters

    /**
     * Check if is multi territory
     *
     */
    val isMultiTerritory: Boolean
        get() = territoryParameters.hasMultipleItems()

    /**
     * Check if is access enabled for the current territory
     *
     */
    val isAccessEnabled: Boolean
        get() = currentTerritoryParameters.extras?.access?.isEnable.unWrapNullable()

    /**
     * Check if should set current territory parameters based on parameter
     * values
     *
     */
    fun hasToSetCurrentTerritory(): Boolean = isMultiTerritory && currentTerritoryParameters.isTerritoryKeyNull

    /**
     * Read current territory parameters
     *
     */
    val currentTerritoryParams: PTerritoryParameters
        get() = currentTerritoryParameters

    /**
     * Read info service URL for the current territory
     *
     */
    val currentTerritoryInfoServiceParam: String?
        get() {
            // An empty string is treated like null, so callers get either null or a non-empty URL.
            val url = currentTerritoryParameters.zoneInfos.serviceInfoURL
            if (url != null && url.isNotEmpty())
                return url
            return null
        }

    /**
     * Read info zone URL for the current territory
     *
     */
    val currentTerritoryInfoZoneParam: String?
        get() {
            // As for the service URL, an empty zone URL is returned as null.
            val url = currentTerritoryParameters.zoneInfos.zoneInfoURL
            if (url != null && url.isNotEmpty())
                return url
            return null
        }

    /**
     * Check if payment feature is enabled for the current territory
     *
     */
    val isPaymentEnabled: Boolean
        get() = currentTerritoryParameters.paymentFeatures.isEnable

    /**
     * Check if only onBoard payment is enabled for the current territory
     *
     */
    val isOnlyOnboardPaymentEnabled: Boolean
        get() = currentTerritoryParameters.paymentFeatures.isEnable
                && currentTerritoryParameters.paymentFeatures.onBoard.isEnable
                && !currentTerritoryParameters.paymentFeatures.credit.isEnable
                && !currentTerritoryParameters.paymentFeatures.creditCard.isEnable

    /**
     * Read credit payment parameters for the current territory
     *
     */
    val currentTerritoryCreditParam: PServerParameters.Feature
        get() = currentTerritoryParameters.paymentFeatures.credit

    /**
     * Read credit card payment parameters for the current territory
     *
     */
    val currentTerritoryCreditCardParam: PServerParameters.Feature
        get() = currentTerritoryParameters.paymentFeatures.creditCard

    /**
     * Read onBoard payment parameters for the current territory
     *
     */
    val currentTerritoryOnBoardParam: PTerritoryParameters.OnBoard
        get() = currentTerritoryParameters.paymentFeatures.onBoard

    /**
     * Read enabled status for promotional codes for the current territory
     *
     */
    val currentTerritoryPromoCodeParam: PServerParameters.Feature
        get() = currentTerritoryParameters.paymentFeatures.promoCode

    /**
     * Check if call driver feature is enabled
     *
     */
    val isCallDriverEnabled : Boolean
        get() = appParameters.appFeatures.callDriver?.isEnable ?: false

    /**
     * Clear current territory parameters
     *
     */
    fun clearCurrentTerritoryParams() {
        currentTerritoryParameters = PTerritoryParameters()
        AppConfig.select(null as String?)
    }

    /**
     * Set the territory matching the key as current, save it to storage
     * and notify the subscribers
     *
     * @param territoryKey
     */
    fun setCurrentTerritoryParams(territoryKey: String?) {

        // A null key does nothing. A key that matches no entry also leaves the current territory
        // unchanged and notifies no one.
        if (territoryKey != null)
            for (param in territoryParameters) {
                // A match on either territoryKey or area name is enough. The first match in list
                // order wins because of the break.
                if (param.territoryKey == territoryKey ||
                    param.geography.areaName == territoryKey) {
                    // The order matters: memory first, then storage, then the map zone from the
                    // new defaults, then listeners. This way subscribers already read the new
                    // current parameters.
                    setCurrentTerritoryParameters(param)
                    AppConfig.select(param.territoryKey)
                    storage.saveCurrentTerritoryParameters(param)
                    Ralbetia.googleAPI.setZone(
                        currentTerritoryParameters.geography.defaultLat,
                        currentTerritoryParameters.geography.defaultLng
                    )
                    territoryListener.onTerritoryChange(
                        param.geography.areaName,
                        param
                    )
                    break
                }
            }
    }

    /**
     * Read app parameters and territory parameters sent from backend
     *
     * @param restrictedTerritoryKey
     * @param success
     * @param failure
     */
    fun fetch(
        restrictedTerritoryKey : String? = null,
        success: (PServerParameters,  ArrayList<PTerritoryParameters>) -> Unit,
        failure: (message: String, code: Int) -> Unit
    ) {
        // On success the steps run in order: app parameters, territory list, optional restriction,
        // then auto-select. The callback receives the stored objects after all of them.
        Ralbetia.api.getParameters(
            success = { serverParams: PServerParameters, territoryParams: ArrayList<PTerritoryParameters> ->
                setAppParameters(serverParams)
                setTerritoryParameters(territoryParams)
                // The app world's configuration reads the same answer.
                AppConfig.load(JSONObject().put("regional", serverParams.json)
                    .put("locals", JSONArray(territoryParams.map { it.json })))
                if (restrictedTerritoryKey != null) {
                    // Restriction leaves a single entry, so the auto-select step right after makes
                    // it current.
                    restrictToTerritoryParams(restrictedTerritoryKey)
                }
                autoSetTerritoryParamsIfSingle()
                success(appParameters, territoryParameters)
            },
            failure = { message: String, code: Int ->
                failure(message, code)
            }
        )
    }

    /**
     * Save current territory parameters to memory
     *
     * @param param
     */
    private fun setCurrentTerritoryParameters(param: PTerritoryParameters) {
        this.currentTerritoryParameters = param
    }

    /**
     * Save territory parameters to memory
     *
     * @param territoryParams
     */
    fun setTerritoryParameters(territoryParams: ArrayList<PTerritoryParameters>) {
        // A copy of territoryParams is stored. Any list obtained earlier from
        // getTerritoryParameters keeps its content.
        territoryParameters = ArrayList(territoryParams)
    }

    /**
     * Save app parameters to memory
     *
     * @param param
     */
    internal fun setAppParameters(param: PServerParameters) {
        appParameters = param
    }

    /**
     * If there is exactly one territory parameter, set it
     * as current territory parameter
     */
    internal fun autoSetTerritoryParamsIfSingle(){
        // With exactly one territory, it becomes current without a choice from the user, with the
        // same storage, zone and listener steps.
        if (territoryParameters.size == 1) {
            setCurrentTerritoryParams(territoryParameters.first().territoryKey)
        }
    }

    /**
     * Restrict territory parameters to the first one matching the key
     *
     * @param forKey
     */
    internal fun restrictToTerritoryParams(forKey : String) {
        // Only the first entry whose territoryKey equals forKey is kept, and area names are not
        // checked. If nothing matches, the list becomes empty.
        territoryParameters = ArrayList(
            territoryParameters.filter {
                it.territoryKey == forKey
            }.take(1)
        )
    }

    /**
     * Add a listener to get updates on territory parameters changes
     *
     * @param subscribers
     */
    fun addTerritorySubscriber(vararg subscribers: TerritoryListenerDelegate) {
        // Subscribers are handed to the group in argument order; passing none does nothing.
        subscribers.map {
            territoryListener.addSubscriber(it)
        }
    }

    /**
     * Remove a listener for updates on territory parameters changes
     *
     * @param subscribers
     */
    fun removeTerritorySubscriber(vararg subscribers: TerritoryListenerDelegate) {
        // This mirrors addTerritorySubscriber, removing each passed subscriber in argument order.
        subscribers.map {
            territoryListener.removeSubscriber(it)
        }
    }
}
