package propositions

import app.billing.plan.Subscription
import app.model.Ride
import app.model.Trip2

/** The screen that shows a Proposition list: told of the ride picked and of the one confirmed. */
interface Location2 {
    fun onPropositionSelected(proposition: Subscription)
    fun confirmProposition(ride: Ride)
    fun onTripUpdated(trip: Trip2)
}
