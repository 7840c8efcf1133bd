package app.rideinfo.upcoming

import app.ui.Dialog2
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity

/**
 * The cancelled booking's reason was recorded (kind 3): the screen of a booking that no longer runs
 * closes, back to the rides, where it now stands among the cancelled ones.
 */
class ReservationCallback(val loadingDialog: Dialog2, val activity: UpcomingRideActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(answer: Any?) {
        loadingDialog.hide()
        activity.finish()
    }
}
