package app.callbacks

import app.model.DiscountOffer

/** Kind 0: true for the selected discount of the same discount profile as the given reduction. */
class DiscountPredicate(private val kind: Int, private val reduction: DiscountOffer) : (Any?) -> Any? {
    override fun invoke(other: Any?): Any? = (other as DiscountOffer).discountProfileId == reduction.discountProfileId
}
