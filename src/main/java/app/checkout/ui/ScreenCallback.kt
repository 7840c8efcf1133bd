package app.checkout.ui

import androidx.fragment.app.Fragment
import app.navigation.Navigator
import app.screens.ScreenRegistry
import methods.PaymentMethodsListener

/**
 * The payment screen as the rows of its price summary report to it (PayRideActivity).
 * Under the same name, CallbackLambda builds the listener of the wallet tab's saved cards (code 0)
 * and SEPA mandates (code 1) blocks: "manage" and "add" open their screens.
 */
interface ScreenCallback {
    companion object {
        operator fun invoke(fragment: Fragment, code: Int): PaymentMethodsListener = object : PaymentMethodsListener {
            override fun onManage() = Navigator.open(fragment,
                if (code == 0) ScreenRegistry.manageCreditCardScreen else ScreenRegistry.manageSepaScreen, null)

            override fun onAdd() = Navigator.open(fragment,
                if (code == 0) ScreenRegistry.addCreditCardScreen else ScreenRegistry.addSepaScreen, null)
        }
    }
}
