package io.ralbetia.padamvx

import android.os.Bundle
import di.providers.Analytics
import androidx.appcompat.app.AppCompatActivity
import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PPopup
import io.ralbetia.padamvx.navigation.navigateTo
import io.ralbetia.padamvx.navigation.nodes.ActivityNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import io.ralbetia.utils.Toolbox

/**
 * The launcher. Loads what the screens read from memory (the current server, its parameters and
 * territories, the user's profile when a token is stored), then opens territory selection when
 * several territories exist and none is chosen, sign-in when no user is signed in, else the main
 * screen. The data it was started with (a deeplink's) is passed on.
 */
class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        load()
    }

    private fun load() {
        Ralbetia.server = Ralbetia.serverService.currentServer
        ParametersManager.fetch(
            success = { _, _ ->
                ParametersManager.setCurrentTerritoryParams(App.ralbetiaStorage.currentTerritoryKey())
                if (Ralbetia.token == null) {
                    open(null)
                } else {
                    // The app world's screens read the customer from the session too (Analytics.customer)
                    Ralbetia.loginService.getUserInfos({ popup -> Analytics.api().fetchCustomer({ open(popup) }, { message, code -> showError(message, code) }) },
                        { message, code -> showError(message, code) })
                }
            },
            failure = { message, code -> showError(message, code) }
        )
    }

    private fun open(popup: PPopup?) {
        val data = intent.getSerializableExtra(ActivityNode.EXTRA_HASHMAP) as? HashMap<String, Any> ?: HashMap()
        popup?.let { data[ActivityNode.EXTRA_POPUP] = it.json.toString() }
        val node = when {
            ParametersManager.hasToSetCurrentTerritory() -> Nodes.territorySelectionPage
            Ralbetia.token == null -> Nodes.signInPage
            else -> Nodes.mainPage
        }
        navigateTo(node, if (data.isEmpty()) null else data)
        finish()
    }

    private fun showError(message: String, code: Int) {
        Toolbox.showErrorDialog(this, message, code = code, negativeButtonText = getString(R.string.ACTION_OK), cancel = { load() })
    }
}
