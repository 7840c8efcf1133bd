package app.rideinfo.upcoming

import api.response.DispatchingLambda
import app.ui.Dialog2
import di.providers.Analytics
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity
import widgets.AlertBuilder

/**
 * Outcomes of the upcoming-ride screen's booking changes; each closes [loadingDialog]. Kind 3: the
 * booking is cancelled, so the territory's cancellation reasons are fetched for the reason form;
 * any other kind is a failure (1 seats, 4 cancellation, 9 reasons) whose message is shown.
 */
class DialogCallback(val loadingDialog: Dialog2, val activity: UpcomingRideActivity, val kind: Int) :
        (Any?) -> Unit, (Any?, Any?) -> Unit {

    override fun invoke(answer: Any?) {
        if (kind == 3) {
            Analytics.getApiRequests().getCancellationReasons(
                    DispatchingLambda(loadingDialog, activity, activity.mBooking, 14), DialogCallback(loadingDialog, activity, 9))
        } else {
            loadingDialog.hide()
        }
    }

    override fun invoke(message: Any?, code: Any?) {
        loadingDialog.hide()
        val alert = AlertBuilder(activity)
        alert.setMessage(message as String)
        alert.setPositiveButton(activity.getString(R.string.ACTION_OK), null)
        alert.show()
    }
}
