package app.calendar

import android.view.View
import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity

/**
 * The territory screen's validate button (kind 19): the chosen territory becomes the current one,
 * stored and sent with the SDK's requests, and the app restarts on it.
 */
class ValidateClickListener(
    val territoryKey: String,
    val kind: Int,
    val activity: TerritorySelectionActivity,
) : View.OnClickListener {

    override fun onClick(view: View) {
        ParametersManager.setCurrentTerritoryParams(territoryKey)
        Ralbetia.updateTerritory(territoryKey)
        Router.startOver(activity)
    }
}
