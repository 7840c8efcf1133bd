/*
 * Handles the params for a credits purchase by swapping the earlier loading dialog for a fresh
 * one. It then asks Analytics.api() to buy the amount at the price. The response goes to
 * CreditsShopPayCallback, kind 2 on success and kind 3 on error, and both share the new dialog.
 */
package app.wallet

import android.content.Context
import di.providers.Analytics
import payment.ParamsProvider
import app.ui.Dialog2
import app.util.showLoadingDialog
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity

class CreditsPurchaseAction(
    private val progressDialog: Dialog2,
    private val activity: CreditsShopPayActivity,
    private val creditsAmount: Double,
    private val creditsPrice: Double
) : (ParamsProvider?) -> Any
{
    override operator fun invoke(p1: ParamsProvider?): Any
    {
        val paramsProvider = p1 as ParamsProvider
        progressDialog.dismiss()

        val am = activity as Context
        val dialog = am.showLoadingDialog()

        Analytics.api().purchaseCredit(creditsAmount.toFloat(), creditsPrice.toFloat(), paramsProvider,
            CreditsShopPayCallback(dialog, activity,
                2
            )::invoke,
            CreditsShopPayCallback(dialog, activity,
                3
            )::invoke)
        return kotlin.Unit
    }
}
