package creditshop

import android.view.View
import app.util.CompatUtils
import app.wallet.CreditsPurchaseAction
import app.wallet.CreditsShopPayCallback
import callbacks.BinaryCallback
import callbacks.SuccessCallback
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity
import payment.ParamsProvider

/**
 * The pay button of the credits pay screen: the chosen payment mode pays the pack's price (in
 * cents); its payment params then buy the credits (CreditsPurchaseAction); a declined payment
 * shows the error, whose OK closes the screen (CreditsShopPayCallback 0).
 */
class CreditsClickListener(
    private val activity: CreditsShopPayActivity,
    private val price: Double,
    private val credits: Double
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val mode = activity.paymentModeSection?.selectedMode ?: return
        val dialog = CompatUtils.showLoadingDialog(activity)
        val purchase = CreditsPurchaseAction(dialog, activity, credits, price)
        val declined = CreditsShopPayCallback(dialog, activity, 0)
        mode.bind(Math.round(price * 100).toInt(),
            SuccessCallback { params -> purchase(params as ParamsProvider?) },
            BinaryCallback { message, code ->
                // The card form's checks fail with (title, message): shown as a string error (kind 1).
                if (code is Number) declined(message, code) else CreditsShopPayCallback(dialog, activity, 1)(message, code)
            })
    }
}
