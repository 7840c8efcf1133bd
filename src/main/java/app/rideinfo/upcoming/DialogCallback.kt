package app.rideinfo.upcoming

import api.response.DispatchingLambda
import app.ui.Dialog2
import di.providers.Analytics
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import widgets.AlertBuilder

/**
 * Outcomes of the upcoming-ride screen's booking changes, each handed two values. Kind 3: the
 * booking is cancelled (the cancelled booking and the server's message), so the territory's
 * cancellation reasons are fetched for the reason form, [loadingDialog] staying up until they come;
 * any other kind is a failure (4 cancellation, 9 reasons or reason) whose message is shown once
 * [loadingDialog] is closed.
 */
class DialogCallback(val loadingDialog: Dialog2, val activity: UpcomingRideActivity, val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        if (kind == 3) {
            Analytics.getApiRequests().getCancellationReasons(
                    DispatchingLambda(loadingDialog, activity, activity.mBooking, 14), DialogCallback(loadingDialog, activity, 9))
            return
        }
        loadingDialog.hide()
        val alert = AlertBuilder(activity)
        alert.setMessage(first as String)
        alert.setPositiveButton(activity.getString(R.string.ACTION_OK), null)
        alert.show()
    }
}
