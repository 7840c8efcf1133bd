/*
 * Holds a session's collaborators through weak references and acts on them: it broadcasts a new
 * token, fetches the profile by user type, checks for a token, handles logout and clears ratings.
 * Most methods dereference a reference field with the non-null assertion, so that field must be
 * set before the call, though its referent may already be gone. Profile fetches send a GET through
 * the API client and wrap the caller's callbacks in response and error adapters. TokenLambda calls
 * broadcastToken and then fetchProfile.
 */
package app.booking2

import android.app.Activity
import android.content.SharedPreferences
import di.providers.Analytics
import app.auth.AuthSession
import config.AppConfig
import app.model.Customer
import app.model.Trip3
import app.payment2.LoginMethod
import app.payment2.Territory
import app.session.SessionLambda
import app.ui.functions.ErrorLogLambda
import app.model2.UserEventFanout
import app.model2.UserProfile
import api.ApiRequests
import api.ErrorReporter
import api.HttpMethod
import api.ReservationResponseHandler
import app.callbacks.CallbackLambda
import api.response.ResponseDispatcher
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.RalbetiaUserType
import java.lang.ref.WeakReference

class SessionManager : AuthSession {
    /**
     * The ApiRequests client that fetchProfile sends through.
     */
    @JvmField
    var clientRef: WeakReference<Any>? = null
    /**
     * The Analytics store. Whether it is still alive gates every token and current-user read or
     * write here.
     */
    var sessionRef: WeakReference<Any>? = null
    /**
     * A second Analytics target that broadcastToken also hands the token to.
     */
    var listenerRef: WeakReference<Any>? = null
    /**
     * Read in logout only to check that its referent is still alive before the territory is reset.
     */
    var appRef: WeakReference<Any>? = null
    /**
     * Its ordinal picks the profile call in fetchProfile.
     */
    var userType: RalbetiaUserType? = null
    @JvmField
    var profile: LoginMethod? = null
    /**
     * Told to clear user attributes on logout.
     */
    var callback: UserEventFanout? = null
    /**
     * The SharedPreferences that logout clears in full.
     */
    var prefsRef: WeakReference<Any>? = null
    /** Set when a request of this session is answered with a message (CallbackLambda's message kind). */
    private var done = false

    fun setDone(done: Boolean) {
        this.done = done
    }

    /** Whether the last app-world call failed: a failed call's handler sets it, each answer clears it. */
    var errorOccurred = false

    /** A call was answered. */
    fun onResponse() {
        errorOccurred = false
    }

    companion object {
        /** Starts the app again from the splash, which routes on the session as it now stands. */
        fun restart(activity: Activity) = Router.startOver(activity)

        /**
         * Sets the token on each of the two Analytics targets that is still alive. A null
         * reference field throws.
         */
        fun broadcastToken(session: SessionManager, token: String) {
            val store = session.sessionRef!!.get()
            if (store != null) {
                (store as Analytics).token = token
            }
            val listener = session.listenerRef!!.get()
            if (listener != null) {
                (listener as Analytics).token = token
            }
        }
    }

    /**
     * If the client has been collected, neither callback is ever called, so the caller gets no
     * answer.
     */
    fun fetchProfile(success: (Any?) -> Unit, error: (String, Int) -> Unit) {
        val i = userType!!.ordinal
        val client = clientRef
        // Ordinal 0 fetches the customer profile and ordinal 1 the driver profile. Any other
        // ordinal sends nothing.
        if (i == 0) {
            val requests = client!!.get() as ApiRequests?
            if (requests != null) {
                val onProfile = SessionLambda(this, 2, success)
                // The error callback is cast to the two-argument form that ErrorLogLambda takes.
                val onFailure = ErrorLogLambda(error as (Any?, Any?) -> Any?, 15)
                // Sends the GET with the flag true, where the driver call passes false. The answer
                // comes back through ReservationResponseHandler into a SessionLambda that forwards
                // it to success.
                ApiRequests.request(
                    requests,
                    HttpMethod.GET,
                    "get-customer-profile",
                    null,
                    null,
                    true,
                    ReservationResponseHandler(onProfile, 0),
                    ErrorReporter(onFailure, 20),
                    108
                )
            }
        } else if (i == 1) {
            val requests = client!!.get() as ApiRequests?
            if (requests != null) {
                val onProfile = CallbackLambda(this, 26, success)
                val onFailure = ErrorLogLambda(error as (Any?, Any?) -> Any?, 16)
                // ResponseDispatcher passes two values. Only the first, the driver, reaches
                // CallbackLambda.
                ApiRequests.request(
                    requests, HttpMethod.GET, "get-driver-profile", null, null, false,
                    ResponseDispatcher({ driver, _ -> onProfile(driver) }, 6),
                    ErrorReporter(onFailure, 22),
                    108
                )
            }
        }
    }

    /** Signed in: a token is held (Analytics.userSession().isSignedIn()). */
    fun isSignedIn(): Boolean = hasToken()

    /**
     * A token counts as held when Analytics.tokens has an entry under the store's account key. A
     * collected store reads as no token.
     */
    fun hasToken(): Boolean {
        val store = sessionRef!!.get()
        val token: String? = if (store != null) {
            val analytics = store as Analytics
            Analytics.tokens.get(analytics.accountKey()) as String?
        } else {
            null
        }
        return token != null
    }

    /**
     * With z true, the token and current user are also cleared. The territory reset, preference
     * clear and attribute clear run either way.
     */
    fun logout(z: Boolean) {
        if (z) {
            val session = sessionRef
            val store = session!!.get()
            if (store != null) {
                (store as Analytics).token = null
            }
            if (session.get() != null) {
                Analytics.currentUser = null
            }
        }
        if (appRef!!.get() != null) {
            // Replaces the current territory with a fresh Territory.
            AppConfig.select(Territory())
        }
        val preferences = prefsRef!!.get() as SharedPreferences?
        if (preferences != null) {
            // Each step is null-checked, so a missing editor skips the clear without an error.
            // apply writes the change asynchronously.
            val editor = preferences.edit()
            if (editor != null) {
                val cleared = editor.clear()
                if (cleared != null) {
                    cleared.apply()
                }
            }
        }
        val fanout = callback
        fanout?.clearUserAttributes()
    }

    /**
     * Gives true only when the current user is a Customer whose phone is not validated. Any other
     * user, or a collected store, gives false.
     */
    fun needsRating(): Boolean {
        val store = sessionRef!!.get()
        val user: UserProfile? = if (store != null) Analytics.currentUser else null
        val customer = user as? Customer
        if (customer != null) {
            return !customer.phoneValidated
        }
        return false
    }

    /**
     * For a customer, drops the last reservation when its trip id matches the rated trip. A null
     * or non-Customer current user makes the cast throw.
     */
    fun clearRating(bookingRated: Trip3) {
        if (userType == RalbetiaUserType.CUSTOMER) {
            val user: UserProfile? = if (sessionRef!!.get() != null) Analytics.currentUser else null
            val customer = user as Customer
            val reservation = customer.lastReservation
            if (reservation != null && bookingRated.tripId == reservation.tripId) {
                customer.lastReservation = null
            }
        }
    }
}
