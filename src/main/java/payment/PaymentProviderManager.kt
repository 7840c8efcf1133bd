package payment

import android.app.Activity
import app.payment.providers.WalletProvider
import cards.CardPaymentHandler

/**
 * The payment providers the app pays through: Stripe (cards and SEPA, also its paymentProvider and
 * the provider of saved payment methods), the PayPal wallet, and a card provider when one is set up.
 */
class PaymentProviderManager {
    @JvmField val stripe: StripePaymentProvider? = StripePaymentProvider()
    @JvmField val stripeProvider: StripePaymentProvider? = stripe
    @JvmField val paymentProvider: StripePaymentProvider? = stripe
    @JvmField val wallet: WalletProvider? = WalletProvider()
    @JvmField val walletProvider: WalletProvider? = wallet
    /** No card provider other than Stripe's card form is set up in this app. */
    @JvmField val card: CardPaymentHandler? = null

    /** The Stripe SDK registered the screen for its result pages (3-D Secure); that part is billing and not rebuilt. */
    fun register(activity: Activity) = Unit
}
