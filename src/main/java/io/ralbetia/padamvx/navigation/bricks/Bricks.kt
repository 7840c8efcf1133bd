package io.ralbetia.padamvx.navigation.bricks

import androidx.fragment.app.FragmentActivity
import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.navigation.Router
import io.ralbetia.padamvx.navigation.bricks.interfaces.NavigationBrick
import io.ralbetia.padamvx.navigation.nodes.Nodes

/**
 * Steps whose destination depends on their data.
 */
object Bricks {

    /** Booking the chosen propositions: payment when one has a price, else the free ride screen. */
    val bookingValidation: NavigationBrick = object : NavigationBrick {
        override fun selectNode(activity: FragmentActivity, data: HashMap<String, Any>?) {
            @Suppress("UNCHECKED_CAST")
            val propositions = data?.get("extra-propositions-list") as? List<PProposition>
            val node = if (propositions?.any { it.price.toDouble() > 0.0 } == true) Nodes.payrideFunnel else Nodes.freeRideFunnel
            Router.navigateTo(node, activity, data)
        }
    }
}
