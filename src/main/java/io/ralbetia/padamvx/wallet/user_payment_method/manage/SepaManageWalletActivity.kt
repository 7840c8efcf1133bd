/*
 * SEPA-mandate screen, built like the saved-card one: loading opens a loading dialog and requests
 * payment data from the Stripe provider, with SEPA list and error handlers sharing that dialog.
 */
package io.ralbetia.padamvx.wallet.user_payment_method.manage

import app.payment.methods.PaymentMethodsActivity
import app.ui.p_2
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.App
import wallet.paymentmanage.SepaManageErrorHandler
import wallet.paymentmanage.SepaManageListHandler

/** Manage the saved SEPA mandates. */
class SepaManageWalletActivity : PaymentMethodsActivity("Activity_MANAGE_SEPA") {

    override fun loadPaymentMethods() {
        val dialog = CompatUtils.showLoadingDialog(this)
        Analytics.paymentFlow.requestPaymentData(App.paymentProviderManager.stripeProvider,
            SepaManageListHandler(dialog, this, 0), SepaManageErrorHandler(dialog, this, 0))
    }

    /**
     * A failed change runs the SEPA list handler, built with 1, on the message.
     */
    override fun onChangeFailed(dialog: p_2, message: String?) = SepaManageListHandler(dialog, this, 1).invoke(message)
}
