/*
 * Shows a list of discounts as RecyclerView rows. Each holder inflates item_invoice_discount and
 * looks up its three text views once, and binding fills them from the discount at that position.
 */
package adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.Discount2
import app.model.DiscountType
import config.AppConfig
import io.ralbetia.padamvx.R
import java.util.Locale

/**
 * Rows of the payment invoice: one discount each, its name, its passengers and what it comes to
 * (the amount taken off for a percentage, the price paid for a flat fare).
 */
class InvoiceDiscountAdapter(private val context: Context, private val discounts: MutableList<Discount2>) :
        RecyclerView.Adapter<InvoiceDiscountAdapter.DiscountViewHolder>() {

    class DiscountViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.tv_discount_name)
        val passengers: TextView = view.findViewById(R.id.tv_discount_passengers)
        val amount: TextView = view.findViewById(R.id.tv_discount_amount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            DiscountViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invoice_discount, parent, false))

    /**
     * The adapter keeps the caller's list, not a copy, so a later change to it shows only once the
     * adapter is notified.
     */
    override fun getItemCount() = discounts.size

    override fun onBindViewHolder(holder: DiscountViewHolder, position: Int) {
        val discount = discounts[position]
        holder.name.text = discount.discountProfile.name
        // Three passengers show as "x3".
        holder.passengers.text = "x${discount.passengers}"
        // The format uses the default locale, so the decimal mark may be a comma. A percentage
        // totalDiscount of 2.5 shows as "-2.50" and then the currency. Any other type shows
        // discountedPrice, so 12 gives "12.00" and then the currency.
        holder.amount.text = if (discount.discountProfile.type == DiscountType.PERCENTAGE)
            String.format(Locale.getDefault(), "-%.2f %s", discount.totalDiscount, AppConfig.currency())
        else
            String.format(Locale.getDefault(), "%.2f %s", discount.discountedPrice, AppConfig.currency())
    }
}
