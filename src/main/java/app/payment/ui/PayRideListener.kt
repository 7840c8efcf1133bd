package app.payment.ui

/** The payment screen, as the IBAN section knows it (PayRideActivity). */
interface PayRideListener
