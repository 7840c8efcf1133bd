package promocode

/** The screen a promo code field reports to (PayRideActivity, whose onPromoCodeResult the check's callbacks call). */
interface PromoCodeListener
