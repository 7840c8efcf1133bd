package app.payment.rows

import android.view.View
import app.model.PaymentMethod
import button.OnCheckedChangeListener

/** A row's default toggle: checking it makes the row's payment method the default one. */
class CardToggleListener(
    private val holder: PaymentMethodRowHolder,
    private val paymentMethod: PaymentMethod
) : OnCheckedChangeListener {

    override fun onCheck(view: View, isSelected: Boolean) {
        if (isSelected) holder.listener?.onCreditCardSetToDefault(paymentMethod)
    }
}
