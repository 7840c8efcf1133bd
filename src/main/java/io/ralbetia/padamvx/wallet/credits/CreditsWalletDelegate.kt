package io.ralbetia.padamvx.wallet.credits

/** The credits block's "buy credits" button (CreditWalletView). */
interface CreditsWalletDelegate {
    fun onBuyCreditsClicked()
}
