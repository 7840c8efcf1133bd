package app.pricing

import app.model.Ride

/** Prices of the propositions being paid for. */
object PriceUtils {
    /** The sum of the propositions' prices (after their discounts and promo code). */
    @JvmStatic
    fun totalPrice(rides: List<Ride>): Double = rides.sumOf { it.price }
}
