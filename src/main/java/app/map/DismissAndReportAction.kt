/*
 * Closes a dialog, then opens the paid-ride or free-ride screen for the ride, passing params
 * along.
 */
package app.map

import app.model.Ride
import app.screens.ScreenRegistry
import app.navigation.Navigator
import app.screens.ActivityDescriptor
import app.ui.Dialog2

class DismissAndReportAction(
    private val dialog: Dialog2,
    private val state: Ride,
    private val fragment: Proposition,
    private val params: HashMap<String, Any>
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // A price of 0 or below selects FREE_RIDE; a price of 5 selects PAY_RIDE.
        val screenRegistry: ActivityDescriptor = if (state.initialPrice > 0)
                ScreenRegistry.PAY_RIDE
            else
                ScreenRegistry.FREE_RIDE
        Navigator.open(fragment, screenRegistry, params)
    }
}
