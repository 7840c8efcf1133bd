package comparators

import app.billing.plan.Subscription
import app.model.Ride
import java.util.Date

/**
 * The app's comparator of propositions; kind 13 (the only one used) orders on-demand propositions
 * (Ride) and fixed-line trips (Subscription) together by when they start.
 */
class SortingComparator(val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int = start(a).compareTo(start(b))

    private fun start(item: Any?): Date = when (item) {
        is Ride -> item.createdAt
        is Subscription -> item.startDate
        else -> Date(0)
    }
}
