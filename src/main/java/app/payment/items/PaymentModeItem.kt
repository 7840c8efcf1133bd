package app.payment.items

/** A named row of a list (ListModeHolder): its text, and its key that the tapped row carries as tag. */
open class PaymentModeItem(@JvmField val key: String, @JvmField val name: String)
