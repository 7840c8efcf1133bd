package propositions

/**
 * The promo code field's owner (PUIPromoCodeField.setPromoCodeInterface): checks the code the user
 * applies against the propositions being paid for.
 */
interface PropositionsProvider {
    fun checkPromoCode(promoCode: String)
}
