package util

import android.view.View
import api.ResponseParser
import api.HttpMethod
import app.callbacks.CallbackLambda
import app.compose.MultiActionFunction
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.userinfo.account.managedata.ManageUserDataActivity
import io.ralbetia.utils.Toolbox

/**
 * The personal data page's two actions: CLICKTYPE_OPEN_LEGAL_DOCUMENTS_UPDATE opens the legal
 * terms page; 1 sends the marketing opt-in choice (update-user-profile), whose answer
 * CallbackLambda 14 and MultiActionFunction 12 handle.
 */
class ClickListener(private val activity: ManageUserDataActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        if (type == ManageUserDataActivity.CLICKTYPE_OPEN_LEGAL_DOCUMENTS_UPDATE) {
            ParametersManager.serverParameters.contact.termsUrl?.let { Toolbox.startIntentBrowser(activity, it) }
            return
        }
        val dialog = CompatUtils.showLoadingDialog(activity)
        // The answer's message is what CallbackLambda 14 shows before the app starts over.
        Analytics.apiRequests().request(HttpMethod.POST, "update-user-profile", null,
            hashMapOf<String, Any>("opt_in_market" to activity.mUserOptInMarketForm.marketOptIn), false,
            ResponseParser(21, CallbackLambda(dialog, activity, 14)), MultiActionFunction(dialog, 12, activity))
    }
}
