package state

/** What the promo code field shows: an empty field ready for a code, or a code that was refused. */
enum class PromoFieldState { EMPTY, FAILURE }
