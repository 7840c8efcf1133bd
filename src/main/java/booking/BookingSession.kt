package booking

import api.ApiRequests
import app.booking2.BookingState
import di.providers.Analytics

/**
 * The booking in progress as the screens see it (ServiceProviders kind 0): the search's state, the
 * payment data the booking is paid with, and the sign-in it runs under. It holds no state of its own,
 * so the search, the payment flow and the sign-in stay the one source of each.
 */
class BookingSession(val apiRequests: ApiRequests) {

    /** The search's selection: places, dates, passengers and the proposals found. */
    val state: BookingState
        get() = Analytics.getSearchController().selection

    /** The booking being made and paid: the same state, as the payment screen reads it. */
    val booking: BookingState
        get() = state

    /** Recomputes the search step from the state and tells the map. */
    fun refresh() = Analytics.getSearchController().updateState()

    /** Starts the search over. */
    fun reset() = Analytics.getSearchController().reset()

    /** Publishes the credit balance to whoever shows it. */
    val paymentInfo
        get() = Analytics.paymentFlow.paymentInfo

    fun isLoggedIn(): Boolean = Analytics.getSessionManager().hasToken()

    /** Signs out: the token, the user and the user's stored data go. */
    fun clear(z: Boolean) = Analytics.getSessionManager().logout(z)
}
