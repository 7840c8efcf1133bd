package api

import app.model.Customer
import app.model.Passenger
import app.model.Ticket
import app.model.Trip3
import app.ui.Dialog2
import di.providers.Analytics
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import models.PassengerCount

/**
 * The seats of an upcoming booking were changed (kind 3, the answer's booking and message): the
 * screen keeps the changed booking, the passengers taken off are removed from it and those of the
 * added tickets are added through the screen, which closes [loadingDialog] and the passengers card.
 */
class ResponseHandler(
        val activity: UpcomingRideActivity?,
        val loadingDialog: Dialog2?,
        val removedPassengers: List<*>,
        val addedTickets: List<*>,
        val kind: Int
) : (Any?, Any?) -> Unit, (Any?) -> Unit {

    private var onCategories: ((Any?) -> Any?)? = null

    /** Kind 2: a personal equipment's categories (CategoryFetchLambda); those the territory's bus configuration knows go on. */
    constructor(kind: Int, callback: (Any?) -> Any?) : this(null, null, emptyList<Any>(), emptyList<Any>(), kind) {
        onCategories = callback
    }

    override fun invoke(response: Any?) = ResponseParser(2) { onCategories!!(it) }.invoke(response)

    override fun invoke(booking: Any?, message: Any?) {
        val activity = activity!!
        activity.mBooking = booking as Trip3
        val customer = Analytics.customer as Customer
        for (passenger in removedPassengers) {
            // the passengers' parse keeps each one's id as its name
            val path = String.format("customers/%s/bookings/%s/passengers/%s/", customer.id, booking.id, (passenger as Passenger).name)
            Analytics.apiRequests().requestUrl(HttpMethod.DELETE, path, null, null, { }, { _, _, _ -> })
        }
        activity.addPassengers(loadingDialog!!, addedTickets.map { PassengerCount((it as Ticket).ticketId, it.discountCents) })
    }
}
