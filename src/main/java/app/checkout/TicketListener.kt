package app.checkout

/** The screen that lists a rider's tickets in MultiTypeAdapter's ticket rows. */
interface TicketListener
