/*
 * Handles the results of a credits payment for CreditsShopPayActivity, with the kind fixed at
 * construction choosing how the two untyped arguments are read. Kind 2 takes an Order and reports
 * its price to the session's payment info. It then toasts success, returns RESULT_OK and finishes.
 * The other kinds dismiss the loading dialog and show the error message.
 */
package app.wallet

import android.app.Activity
import android.content.Context
import android.view.View
import di.providers.Analytics
import adapter.SettingsClickListener
import app.ui.Dialog2
import app.util.binding
import app.util.showErrorDialog
import app.util.showToast
import app.model.Order
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopPayActivity

class CreditsShopPayCallback(
    private val progressDialog: Dialog2,
    private val activity: CreditsShopPayActivity,
    private val kind: Int
) : (Any?, Any?) -> Any
{
    override fun invoke(p1: Any?, p2: Any?): Any
    {
        when (kind)
        {
            0 ->
            {
                // Kind 0 and the kinds that fall to else expect the message first and a numeric
                // code second; kind 1 takes them the other way round.
                val errorMsg = p1 as String
                invoke((p2 as Number).toInt(), errorMsg)
                return kotlin.Unit
            }
            1 ->
            {
                @Suppress("UNUSED_VARIABLE") val errorCode = p1 as String?
                val errorMsg = p2 as String
                progressDialog.dismiss()
                val clickListener: View.OnClickListener? = null
                (activity as Context).showErrorDialog(errorMsg, null, (activity as Context).getString(R.string.ACTION_OK), clickListener)
                return kotlin.Unit
            }
            2 ->
            {
                val wallet = p1 as Order
                @Suppress("UNUSED_VARIABLE") val oId = p2 as String?
                Analytics.session().paymentInfo?.onValue(wallet.price)
                progressDialog.dismiss()
                (activity as Context).showToast((activity as Context).getString(R.string.ticket_shop_success))
                // Lets the activity that started this one see that the purchase succeeded.
                activity.setResult(Activity.RESULT_OK, null)
                activity.finish()
                return kotlin.Unit
            }
            else ->
            {
                val errorMsg = p1 as String
                invoke((p2 as Number).toInt(), errorMsg)
                return kotlin.Unit
            }
        }
    }

    operator fun invoke(errorCode: Int, errorMsg: String)
    {
        when (kind)
        {
            0 ->
            {
                progressDialog.dismiss()
                val clickListener: View.OnClickListener? = null
                // Only kind 0 changes the OK button: when the dialog binding has one, it gets a
                // SettingsClickListener built with 17 and this activity.
                val actionButton = (activity as Context).showErrorDialog(errorMsg, null, (activity as Context).getString(R.string.ACTION_OK), clickListener).binding.actionButton
                actionButton?.setOnClickListener(SettingsClickListener(17, activity))
                return
            }
            else ->
            {
                progressDialog.dismiss()
                val clickListener: View.OnClickListener? = null
                (activity as Context).showErrorDialog(errorMsg, null, (activity as Context).getString(R.string.ACTION_OK), clickListener)
                return
            }
        }
    }
}
