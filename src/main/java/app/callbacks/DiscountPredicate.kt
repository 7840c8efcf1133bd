package app.callbacks

import app.model.Discount2
import app.model.DiscountOffer

/** Kind 0: true for the selected discount of the same discount profile as the given reduction (a priced line). */
class DiscountPredicate(private val kind: Int, private val reduction: Discount2) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? = (other as DiscountOffer).discountProfileId == reduction.discountProfile.id
}
