package invoice

/**
 * One line of the checkout price summary: its label, its passengers (-1 on the standard fare line,
 * whose label carries the count) and what it comes to; isDiscount marks a reduction line.
 */
class InvoiceItem(
    @JvmField val name: String,
    @JvmField val count: Int,
    @JvmField val amount: Double,
    @JvmField val isDiscount: Boolean,
)
