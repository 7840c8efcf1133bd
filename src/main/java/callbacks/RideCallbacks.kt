package callbacks

import android.app.Activity
import api.ErrorReporter
import api.HttpMethod
import app.compose.PassengerResponseHandler
import app.model.Customer
import app.model.Ticket
import app.passengers.PassengerSeatSection
import app.rideinfo.upcoming.ExtraSeatsClickListener
import app.ui.Dialog2
import di.providers.Analytics
import dialogs.RideSheetDialog
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondary
import widgets.AlertBuilder

/**
 * The upcoming-ride screen's request outcomes with no answer to read. Each closes [loadingDialog];
 * kind 0: the passengers were added (closes the passengers sheet and reloads the booking's live
 * info); kind 1: no position could be had.
 */
class RideActionCallback(val loadingDialog: Dialog2, val activity: UpcomingRideActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        loadingDialog.hide()
        if (kind == 0) {
            activity.dialog?.hide()
            Analytics.reservationInfoService().fetchCurrentReservation()
        }
    }
}

/** A position came for the upcoming-ride screen (kind 0): the wait for it is over. */
class RideDetailCallback(val loadingDialog: Dialog2, val kind: Int) : (Any?) -> Unit {
    override fun invoke(location: Any?) {
        loadingDialog.hide()
    }
}

/**
 * A request of the upcoming-ride screen failed: closes [loadingDialog] (and, kind 0, the passengers
 * sheet) and shows the server's message.
 */
class RideErrorCallback(val loadingDialog: Dialog2, val activity: Activity, val kind: Int) : (Any?, Any?) -> Unit {
    override fun invoke(message: Any?, code: Any?) {
        loadingDialog.hide()
        if (kind == 0) (activity as UpcomingRideActivity).dialog?.hide()
        val alert = AlertBuilder(activity)
        alert.setMessage(message as String)
        alert.setPositiveButton(activity.getString(R.string.ACTION_OK), null)
        alert.show()
    }
}

/**
 * The territory's passenger profiles came (kind 0): they are the card's tickets, and once the
 * booking's passengers come the passengers card of the booking opens in a sheet, its update button
 * sending the new counts and its cancel button closing it.
 */
class PassengerProfilesCallback(val loadingDialog: Dialog2, val activity: UpcomingRideActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(profiles: Any?) {
        @Suppress("UNCHECKED_CAST")
        Analytics.getSearchController().selection.legs = profiles as List<Ticket>
        val path = String.format("customers/%s/bookings/%s/passengers/", (Analytics.customer as Customer).id, activity.mBooking.id)
        Analytics.apiRequests().requestUrl(HttpMethod.GET, path, null, null,
                PassengerResponseHandler(25) { passengers -> open(passengers as List<*>) }, ErrorReporter(RideErrorCallback(loadingDialog, activity, 5), 11))
    }

    private fun open(passengers: List<*>) {
        loadingDialog.hide()
        val section = PassengerSeatSection(activity, activity.mBooking, passengers)
        section.rootView.findViewById<PUIButtonPrimary>(R.id.buttonPrimaryPUIWithText1)
                .setOnClickListener(ExtraSeatsClickListener(activity, section, 0))
        section.rootView.findViewById<PUIButtonSecondary>(R.id.buttonSecondaryPUIWithText1)
                .setOnClickListener(ExtraSeatsClickListener(activity, section, 1))
        val dialog = RideSheetDialog(activity)
        dialog.setContentView(section.rootView)
        activity.dialog = dialog
        dialog.show()
    }
}
