package app.payment.items

import android.view.View

/** Told which row of a list of named items (PaymentModeItem, ListModeHolder) was tapped; the row's tag is its key. */
interface PaymentModeItemListener {
    fun handleItemClick(view: View)
}
