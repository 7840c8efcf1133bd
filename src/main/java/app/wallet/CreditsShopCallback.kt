/*
 * Handles the results of the credits shop requests for CreditsShopActivity. The kind, fixed at
 * construction, picks how the two untyped arguments are read. Kind 0 turns amount and price pairs
 * into shop entries and installs the grid adapter. Kind 2 toasts the second argument and finishes.
 * The other kinds dismiss the loading dialog and show an error with an OK button, and kinds 1 and
 * 3 route through the typed invoke(errorCode, errorMsg).
 */
package app.wallet

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.adapters.MultiTypeAdapter
import payment.ParcelableValues
import app.ui.Dialog2
import app.util.showErrorDialog
import app.util.showToast
import app.model.Order
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollGridLayoutManager
import io.ralbetia.padamvx.wallet.credits.buy.CreditsShopActivity

class CreditsShopCallback(
    private val progressDialog: Dialog2,
    private val activity: CreditsShopActivity,
    private val kind: Int
) : (Any?, Any?) -> Any
{
    override fun invoke(p1: Any?, p2: Any?): Any
    {
        when (kind)
        {
            0 ->
            {
                // Each DoubleArray needs at least two entries, amount at 0 and price at 1, or
                // indexing throws.
                val list = p1 as List<DoubleArray>
                @Suppress("UNUSED_VARIABLE") val errorCode = p2 as String?
                progressDialog.dismiss()

                for (i in list)
                {
                    val listener = ParcelableValues()
                    listener.amount = i[0]
                    listener.price = i[1]
                    // Example: amount 50 and price 10 give saving 40.
                    listener.saving = listener.amount - listener.price
                    // Entries are appended, so activity.listeners keeps anything already in it;
                    // the adapter below is built over that same list.
                    activity.listeners.add(listener)
                }

                activity.findViewById<PUITextviewTitle>(R.id.tv_step).text = activity.getString(R.string.credits_shop_title)
                val presenter = MultiTypeAdapter(activity, activity.listeners, activity)
                activity.creditsShopAdapter = presenter
                // Two columns, so entries are laid out in pairs.
                activity.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = NoScrollGridLayoutManager(2)
                activity.findViewById<RecyclerView>(R.id.recycler_view).adapter = activity.creditsShopAdapter
                return kotlin.Unit
            }
            1 ->
            {
                // Kinds 1 and 3 expect the message first and a numeric code second; a code of 5.0
                // becomes 5 before the typed invoke.
                val errorMsg = p1 as String
                invoke((p2 as Number).toInt(), errorMsg)
                return kotlin.Unit
            }
            2 ->
            {
                @Suppress("UNUSED_VARIABLE") val wallet = p1 as Order
                // Kind 2 expects an Order first; only the second argument, which may be null,
                // reaches the toast.
                val oId = p2 as String?
                progressDialog.dismiss()
                (activity as Context).showToast(oId)
                activity.finish()
                return kotlin.Unit
            }
            3 ->
            {
                val errorMsg = p1 as String
                invoke((p2 as Number).toInt(), errorMsg)
                return kotlin.Unit
            }
            else ->
            {
                // Kinds outside 0 to 3 take the arguments in reverse order, code first and message
                // second, and only the message is shown.
                @Suppress("UNUSED_VARIABLE") val errorCode = p1 as String?
                val errorMsg = p2 as String
                progressDialog.dismiss()
                val clickListener: View.OnClickListener? = null
                (activity as Context).showErrorDialog(errorMsg, null, (activity as Context).getString(R.string.ACTION_OK), clickListener)
                return kotlin.Unit
            }
        }
    }

    // The code does not change the outcome: kind 1 and every other kind dismiss the dialog and
    // show the message with an OK button and no click listener.
    operator fun invoke(errorCode: Int, errorMsg: String)
    {
        when (kind)
        {
            1 ->
            {
                progressDialog.dismiss()
                val clickListener: View.OnClickListener? = null
                (activity as Context).showErrorDialog(errorMsg, null, (activity as Context).getString(R.string.ACTION_OK), clickListener)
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
