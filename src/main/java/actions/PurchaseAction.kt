package actions

import android.app.Activity
import app.ui.Dialog2
import app.util.CompatUtils
import callbacks.SuccessCallback
import credits.PurchaseErrorCallback
import di.providers.Analytics
import io.ralbetia.padamvx.R
import payment.ParamsProvider
import payment.ParcelableValues

/**
 * Kind 18: the wallet paid for a credits pack in the shop; the payment params go with the pack's
 * credits and price to purchase-credit. Bought, the shop says so and closes with RESULT_OK;
 * refused, the error shows.
 */
class PurchaseAction(
    private val pack: ParcelableValues,
    private val dialog: Dialog2,
    private val activity: Activity,
    private val kind: Int
) : SuccessCallback {
    override fun invoke(params: Any?): Any {
        dialog.dismiss()
        val loading = CompatUtils.showLoadingDialog(activity)
        Analytics.api().purchaseCredit(pack.amount.toFloat(), pack.price.toFloat(), params as ParamsProvider, { _, _ ->
            loading.dismiss()
            CompatUtils.showToast(activity, activity.getString(R.string.ticket_shop_success))
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }, { message, code -> PurchaseErrorCallback(loading, activity, kind)(message, code) })
        return Unit
    }
}
