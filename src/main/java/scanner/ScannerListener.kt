package scanner

/** A screen that opens the ticket scanner (buy tickets from the ride sheet). */
interface ScannerListener
