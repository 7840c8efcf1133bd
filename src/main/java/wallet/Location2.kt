package wallet

/** The payment screen as a wallet user (PayRideActivity). */
interface Location2
