/*
 * Handles the account session for one user type: sign-up, sign-in, loading the profile, updating
 * it, and logging out. The API manager, token holder, general parameters, parameters manager and
 * preferences are all held through weak references. A call whose target has been collected is
 * skipped, and no callback fires. A successful sign-up or sign-in stores the token first, then
 * loads the customer or driver profile. That load saves the user, notifies the subscribers and,
 * for customers, sets up the territory parameters. Logging out resets the same state and notifies
 * the subscribers.
 */
package io.ralbetia.services

import android.content.SharedPreferences
import io.ralbetia.RalbetiaUserType
import io.ralbetia.api.PAPIManager
import io.ralbetia.api.RalbetiaGeneralParameters
import io.ralbetia.interfaces.LoginDelegate
import io.ralbetia.interfaces.LoginListenerDelegate
import io.ralbetia.interfaces.PUserDelegate
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.models.backend.PPopup
import io.ralbetia.models.backend.parameters.PServerParameters
import io.ralbetia.models.backend.parameters.PTerritoryParameters
import io.ralbetia.models.frontend.LoginListenerGroup
import io.ralbetia.utils.isNotNull
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList

class PLoginService(storage: SharedPreferences,
                    tokenDelegate: PUserDelegate,
                    appParamDelegate: RalbetiaGeneralParameters,
                    parametersManager: ParametersManager,
                    type: RalbetiaUserType,
                    api: PAPIManager) : LoginDelegate {

    private var apiDelegate: WeakReference<PAPIManager> = WeakReference(api)
    private var userDelegate: WeakReference<PUserDelegate> = WeakReference(tokenDelegate)
    private var appParamDelegate: WeakReference<RalbetiaGeneralParameters> = WeakReference(appParamDelegate)
    private var parametersManager: WeakReference<ParametersManager> = WeakReference(parametersManager)
    private var userType: RalbetiaUserType = type
    /**
     * Stays null until setSubscribers is called, so login and logout events before that reach no
     * one.
     */
    private var loginListener: LoginListenerDelegate? = null
    private var userStorage = WeakReference(storage)
    /**
     * Sent with every signIn request, and nothing shown here sets it to any other value.
     */
    private var loginType: PServerParameters.UserSettings.LoginType = PServerParameters.UserSettings.LoginType.EMAIL

    override fun logOut(deleteToken: Boolean) {
        // The token is cleared only on request, but the territory, the parameters and the stored
        // preferences below are reset in every case.
        if (deleteToken) userDelegate.get()?.token = null

        appParamDelegate.get()?.serverTerritory = null
        parametersManager.get()?.clearCurrentTerritoryParams()

        // This wipes every key in this preferences store, including the USER_TOKEN entry read by
        // getToken.
        userStorage.get()?.edit()?.clear()?.apply()
        loginListener?.onUserLoggedOut()
    }

    fun setSubscribers(vararg subscribers: LoginListenerDelegate) {
        // Each call replaces the previous group rather than adding to it.
        this.loginListener = LoginListenerGroup(*subscribers)
    }

    fun setToken(token: String?) {
        userDelegate.get()?.token = token
    }

    private fun getToken(): String? {
        return userStorage.get()?.getString(USER_TOKEN, null)
    }

    /**
     * The server territory is set only when lastTerritory matches a key in the list. For example,
     * "A" with the keys ["B", "A"] selects "A". A null or unmatched key leaves it unchanged.
     */
    private fun setCustomerTerritoryIfNeeded(lastTerritory: String?,
                                             customerTerritoryParametersList: ArrayList<PTerritoryParameters>) {
        if (lastTerritory != null) {
            for (territoryParameters in customerTerritoryParametersList)
                if (territoryParameters.territoryKey == lastTerritory) appParamDelegate.get()?.serverTerritory = lastTerritory
        }
    }

    fun signUp(email: String,
               password: String,
               confirmPassword: String,
               firstName: String,
               lastName: String,
               phoneNumber: String,
               optInMarket: Boolean,
               passportId: String? = null,
               success: (PPopup?) -> Unit,
               failure: (String, Int, JSONObject) -> Unit
               ) {

        // An empty passport id is sent as null, so "" and no value are treated the same.
        val passId = if (passportId != null && passportId.isEmpty()) null else passportId
        apiDelegate.get()?.signup(firstName, lastName, email, phoneNumber, optInMarket, password, confirmPassword, passId, { token ->
            setToken(token)
            // Sign-up counts as finished only after the profile loads. A profile failure has no
            // field errors, so it is passed on with an empty JSONObject.
            getUserInfos(success) { message, code -> failure(message, code, JSONObject()) }
        }, { message, code, errors -> failure(message, code, errors) })
    }

    fun signIn(identifier: String, password: String, success: (PPopup?) -> Unit, failure: (String, Int, JSONObject) -> Unit) {
        apiDelegate.get()?.logIn(loginType, identifier, password, { token ->
            setToken(token)
            // Follows the same path as signUp: the token is stored before the profile request, so
            // the request can use it.
            getUserInfos(success) { message, code -> failure(message, code, JSONObject()) }
        }, { message, code, errors -> failure(message, code, errors) })
    }

    fun getUserInfos(success: (PPopup?) -> Unit, failure: (String, Int) -> Unit) {
        when (userType) {
            RalbetiaUserType.CUSTOMER -> getCustomerProfile(success, failure)
            RalbetiaUserType.DRIVER -> getDriverProfile(success, failure)
            else -> {}
        }
    }

    fun getLastUnratedRide(success: (PBooking?) -> Unit, failure: (String, Int) -> Unit) {
        when (userType) {
            RalbetiaUserType.CUSTOMER -> {
                val user = userDelegate.get()?.user as? PCustomer
                // If the user is missing or is not a PCustomer, success still runs with null.
                success(user?.lastBookingToRate)
            }
            else -> {}
        }
    }

    fun setLastUnratedRideDone(bookingRated: PBooking) {
        when (userType) {
            RalbetiaUserType.CUSTOMER -> {
                val user = userDelegate.get()?.user as? PCustomer ?: return
                // The rating prompt is cleared only if the rated booking has the same id as the
                // one waiting, so rating an older booking leaves it in place.
                if (bookingRated.id == user.lastBookingToRate?.id) user.lastBookingToRate = null
            }
            else -> {}
        }
    }

    private fun getDriverProfile(success: (PPopup?) -> Unit, failure: (String, Int) -> Unit) {
        (apiDelegate.get())?.getDriverProfile({ driver, popup ->
            userDelegate.get()?.user = driver
            // Subscribers are notified before the caller's success callback runs.
            loginListener?.onUserLoggedIn(driver)
            success(popup)
        }, { message, code -> failure(message, code) })
    }

    private fun getCustomerProfile(success: (PPopup?) -> Unit, failure: (String, Int) -> Unit) {
        (apiDelegate.get())?.getCustomerProfile({ popup, customer, _, territoryParameters ->
            userDelegate.get()?.user = customer
            loginListener?.onUserLoggedIn(customer)
            // The full territory list is stored before the current territory is chosen from it,
            // and then the server territory is checked against the same list.
            parametersManager.get()?.setTerritoryParameters(territoryParameters)
            parametersManager.get()?.setCurrentTerritoryParams(customer.territoryKey)
            setCustomerTerritoryIfNeeded(customer.territoryKey, territoryParameters)
            success(popup)
        }, { message, code -> failure(message, code) })
    }

    /**
     * An omitted field keeps the current value.
     */
    fun updateUser(firstName: String? = null, lastName: String? = null, email: String? = null, optInMarket: Boolean? = null, success: () -> Unit, failure: (String, Int, JSONObject) -> Unit) {
        when (userType) {
            RalbetiaUserType.CUSTOMER -> updateCustomerProfile(firstName, lastName, email, optInMarket, success, failure)
            RalbetiaUserType.DRIVER -> updateDriverProfile(firstName, lastName, email, success) { message, code -> failure(message, code, JSONObject()) }
            else -> {}
        }
    }

    fun isLogged(): Boolean {
        // Login is judged only by the token held in userDelegate, not by the loaded user or the
        // stored preferences.
        return userDelegate.get()?.token.isNotNull()
    }

    fun needToValidatePhoneNumber(): Boolean {
        // Returns false when there is no customer or the validation flag is null.
        return (userDelegate.get()?.user as? PCustomer)?.isPhoneValidated?.not() ?: false
    }

    private fun updateCustomerProfile(firstName: String?, lastName: String?, email: String?, optInMarket: Boolean?, success: () -> Unit, failure: (String, Int, JSONObject) -> Unit) {
        val user = userDelegate.get()?.user as? PCustomer

        // Missing fields are filled from the cached customer. For example, updating only the email
        // sends the current first name, last name and opt-in with it.
        val finalFirstName = firstName ?: user?.firstName
        val finalLastName = lastName ?: user?.lastName
        val finalEmail = email ?: user?.email
        val finalOptInMarket = optInMarket ?: user?.optInMarket

        (apiDelegate.get())?.updateCustomerProfile(finalEmail, finalFirstName, finalLastName, finalOptInMarket, { updatedCustomer ->

            userDelegate.get()?.user = updatedCustomer
            success()
        }, { message, code, errors -> failure(message, code, errors ?: JSONObject()) })
    }

    private fun updateDriverProfile(firstName: String?, lastName: String?, email: String?, success: () -> Unit, failure: (String, Int) -> Unit) {
        (apiDelegate.get())?.updateDriverProfile(email, firstName, lastName, { driver, popup ->
            userDelegate.get()?.user = driver
            success()
        },
                { message, code -> failure(message, code) })
    }

    fun resetPassword(newPassword: String, confirmedNewPassword: String, token: String, success: (String) -> Unit, failure: (String, Int, JSONObject) -> Unit) {
        apiDelegate.get()?.resetPassword(newPassword, confirmedNewPassword, token, {
            // A password reset ends the session, clearing the token and storage before success
            // receives the server's string.
            logOut(true)
            success(it)
        }, failure)
    }

    companion object {

        /**
         * This is the preferences key that getToken reads; logOut's clear() removes it along with
         * everything else.
         */
        private const val USER_TOKEN = "user_token"
    }
}
