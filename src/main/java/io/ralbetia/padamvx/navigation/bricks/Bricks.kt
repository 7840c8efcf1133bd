package io.ralbetia.padamvx.navigation.bricks

import androidx.fragment.app.FragmentActivity
import app.booking2.PropositionGroup
import app.model.Ride
import app.model.RideRequest
import di.providers.Analytics
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.padamvx.navigation.bricks.interfaces.NavigationBrick
import io.ralbetia.padamvx.navigation.nodes.Nodes
import org.json.JSONObject

/**
 * Steps whose destination depends on their data.
 */
object Bricks {

    /**
     * Booking the chosen propositions: payment when one has a price, else the free ride screen. The
     * booking screens read the booking state (its search request, seats and chosen ride) and the rides
     * under "extra-propositions-list", so the map search's choice is handed on in those terms.
     */
    val bookingValidation: NavigationBrick = object : NavigationBrick {
        override fun selectNode(activity: FragmentActivity, data: HashMap<String, Any>?) {
            @Suppress("UNCHECKED_CAST")
            val propositions = data?.get("extra-propositions-list") as? List<PProposition>
            val rides = propositions.orEmpty().map { Ride(it.json) }
            val search = Ralbetia.bookingSearchService.search
            Analytics.getSearchController().selection.apply {
                seats = search.requestedStandardSeats + (search.requestedAccessSeats ?: 0)
                visibleProposals = rides.map { ride ->
                    PropositionGroup(ride.createdAt, listOf(ride), emptyList<Any>(), RideRequest(JSONObject().put("id", data?.get("extra-booking-id"))), null, true)
                        .apply { selectedValue = ride }
                }
            }
            data?.put("extra-propositions-list", ArrayList(rides))
            val node = if (propositions?.any { it.price.toDouble() > 0.0 } == true) Nodes.payrideFunnel else Nodes.freeRideFunnel
            Router.navigateTo(node, activity, data)
        }
    }
}
