/*
 * Saved-card screen: loading opens a loading dialog and requests the payment data from the Stripe
 * provider, handing that dialog to both the list handler and the error handler.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.manage

import app.payment.methods.PaymentMethodsActivity
import app.ui.p_2
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.App
import wallet.paymentmanage.CreditCardManageErrorHandler
import wallet.paymentmanage.CreditCardManageListHandler

/** Manage the saved cards. */
class CreditCardManageWalletActivity : PaymentMethodsActivity("Activity_MANAGE_CB") {

    override fun loadPaymentMethods() {
        val dialog = CompatUtils.showLoadingDialog(this)
        Analytics.paymentFlow.requestPaymentData(App.paymentProviderManager.stripeProvider,
            CreditCardManageListHandler(dialog, this, 0), CreditCardManageErrorHandler(dialog, this, 0))
    }

    /**
     * A failed change reuses the list handler class, built with 1 rather than 0, and runs it on
     * the message.
     */
    override fun onChangeFailed(dialog: p_2, message: String?) = CreditCardManageListHandler(dialog, this, 1).invoke(message)
}
