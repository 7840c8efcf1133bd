package payment

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A saved payment method's row (ride_2_card_holder_adapter); the adapter binds it. */
class PaymentCardHolder(val context: Context, view: View) : RecyclerView.ViewHolder(view)
