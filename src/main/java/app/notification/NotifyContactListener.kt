package app.notification

/**
 * The screen that lists the notify contacts (MultiTypeAdapter's contact rows report to it).
 */
interface NotifyContactListener
