package app.payment.brands

import io.ralbetia.padamvx.R

/** A payment card's brand as the payment provider names it, with the logo shown for it. */
enum class CardBrand(val brand: String, val icon: Int) {
    VISA("visa", R.drawable.ic_card_visa),
    MASTERCARD("mastercard", R.drawable.ic_card_mastercard),
    AMEX("amex", R.drawable.ic_card_amex),
    CB("cb", R.drawable.ic_cb),
    UNKNOWN("unknown", R.drawable.ic_card_default)
}
