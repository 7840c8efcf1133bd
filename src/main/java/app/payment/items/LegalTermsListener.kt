package app.payment.items

/** The contact page's legal terms rows (a list of named items). */
interface LegalTermsListener : PaymentModeItemListener
