package io.ralbetia.utils

import io.ralbetia.Ralbetia
import io.ralbetia.interfaces.CreditWalletListenerDelegate

/**
 * The customer's credit balance; subscribers hear of each new value.
 */
class WalletTool {
    private var subscribers: List<CreditWalletListenerDelegate> = emptyList()

    var creditBalance: Double = 0.0
        set(value) {
            field = value
            subscribers.forEach { it.onCreditWalletChange(value) }
        }

    fun setCreditWalletSubscribers(vararg subscribers: CreditWalletListenerDelegate) {
        this.subscribers = subscribers.toList()
    }

    /**
     * Reads the balance from the backend and keeps it.
     */
    fun refreshCreditBalance(failure: (String, Int) -> Unit) {
        Ralbetia.api.getCreditBalance({ creditBalance = it }, failure)
    }
}
