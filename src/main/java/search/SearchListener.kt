package search

/** A screen that the trip search may report to; the upcoming-ride screen stops the search it would hear from. */
interface SearchListener
