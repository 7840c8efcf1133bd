package app.payment.items

import android.view.View

/** Told which row of a grid of options (PaymentModeOption, GridModeHolder) was tapped; the row's tag is its key. */
interface PaymentModeListener {
    fun handleItemClick(view: View)
}
