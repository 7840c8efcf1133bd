package app.payment.rows

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.payment.listeners.CardListener

/** A saved card or SEPA mandate row (payment_method_row) of the manage screens. */
class PaymentMethodRowHolder(
    context: Context?,
    @JvmField val rowView: View,
    @JvmField val listener: CardListener?
) : RecyclerView.ViewHolder(rowView) {

    @JvmField val context: Context = context ?: rowView.context
}
