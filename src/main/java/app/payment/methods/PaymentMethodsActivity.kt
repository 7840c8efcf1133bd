package app.payment.methods

import android.os.Bundle
import app.model.PaymentMethod
import app.payment.listeners.CardListener
import app.screens.BaseActivity
import app.util.CompatUtils
import io.ralbetia.padamvx.App
import io.ralbetia.padamvx.R

/**
 * A manage screen of saved payment methods (cards or SEPA mandates): the list with set default and
 * delete on each row; after each change, or an error, the list loads again.
 */
abstract class PaymentMethodsActivity(override val name: String) : BaseActivity(false, 3), CardListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage_payment_methods)
        loadPaymentMethods()
    }

    /** Fetches the wallet and shows this screen's kind of payment methods. */
    abstract fun loadPaymentMethods()

    override fun onCreditCardSetToDefault(paymentMethod: PaymentMethod) {
        val dialog = CompatUtils.showLoadingDialog(this)
        App.getInstance().paymentMethodProvider?.setDefaultPaymentMethod(paymentMethod.id,
            { dialog.dismiss(); loadPaymentMethods() }, { message, _ -> onChangeFailed(dialog, message as String?) })
    }

    override fun onDeleteCreditCardClicked(paymentMethod: PaymentMethod) {
        val dialog = CompatUtils.showLoadingDialog(this)
        App.getInstance().paymentMethodProvider?.deletePaymentMethod(paymentMethod.id,
            { dialog.dismiss(); loadPaymentMethods() }, { message, _ -> onChangeFailed(dialog, message as String?) })
    }

    /** Shows the message and loads the list again. */
    abstract fun onChangeFailed(dialog: app.ui.p_2, message: String?)
}
