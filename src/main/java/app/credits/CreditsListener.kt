package app.credits

import payment.ParcelableValues

/**
 * The credits shop screen, told which pack of its grid the rider picked.
 */
interface CreditsListener {
    fun onCreditsPackSelected(pack: ParcelableValues)
}
