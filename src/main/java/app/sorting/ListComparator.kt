package app.sorting

import app.booking2.PropositionGroup

/** Orders the groups of propositions of a search (kind 12): by their date, earliest first. */
class ListComparator(private val kind: Int) : Comparator<PropositionGroup> {
    override fun compare(first: PropositionGroup, second: PropositionGroup): Int = first.date.compareTo(second.date)
}
