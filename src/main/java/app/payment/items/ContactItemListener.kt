package app.payment.items

/** The contact page's service information rows (a grid of options). */
interface ContactItemListener : PaymentModeListener
