package util

import android.view.View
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
        Analytics.apiRequests().updateUserProfile(
            optInMarket = activity.mUserOptInMarketForm.marketOptIn,
            success = CallbackLambda(dialog, activity, 14),
            failure = MultiActionFunction(dialog, 12, activity)
        )
    }
}
