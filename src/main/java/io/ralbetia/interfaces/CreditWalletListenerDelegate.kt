/*
 * Listener told the wallet's new credit amount when it changes.
 */
package io.ralbetia.interfaces

interface CreditWalletListenerDelegate {
    fun onCreditWalletChange(newAmount: Double)
}
