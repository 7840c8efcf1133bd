/*
 * Each InvoiceItem in the list becomes one line with its name, passenger count and amount. The
 * list is held by reference, so the owner's changes appear once it notifies the adapter.
 */
package reductions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.checkout.ui.ScreenCallback
import config.AppConfig
import invoice.InvoiceItem
import io.ralbetia.padamvx.R
import java.util.Locale

/** The lines of the checkout price summary (PriceSummaryView): label, passengers and amount of each. */
class InvoiceReductionAdapter(
    private val context: Context,
    private val items: ArrayList<InvoiceItem>,
    val listener: ScreenCallback,
) : RecyclerView.Adapter<InvoiceReductionAdapter.LineHolder>() {

    class LineHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_discount_name)
        val passengers: TextView = view.findViewById(R.id.tv_discount_passengers)
        val amount: TextView = view.findViewById(R.id.tv_discount_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LineHolder(LayoutInflater.from(context).inflate(R.layout.item_invoice_discount, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: LineHolder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        // A negative count leaves the passengers text empty, while 0 still shows "x0".
        holder.passengers.text = if (item.count >= 0) "x${item.count}" else ""
        // For example, 12.5 becomes "12.50" followed by the AppConfig currency text. The decimal
        // mark follows the device locale, so a French device shows "12,50".
        holder.amount.text = String.format(Locale.getDefault(), "%.2f %s", item.amount, AppConfig.currency())
    }
}
