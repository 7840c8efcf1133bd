package config

/**
 * A way of paying on board that a line or operator accepts, by its server code ("CONTACTLESS",
 * "TICKET", "CASH", "PASS", "CHECK", "DEBIT CARD", "CREDIT CARD", ...); CallbackLambda kind 8 gives
 * its label.
 */
class PaymentMode(val code: String)
