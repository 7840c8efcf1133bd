package app.session

import app.booking2.SessionManager
import app.model.Customer
import app.payment2.Territory
import callback.QuadFunction
import config.AppConfig
import di.providers.Analytics

/**
 * The customer profile fetched after sign-in, sign-up or at start (kind 2, get-customer-profile):
 * the customer becomes the current user, the territories it comes with and the customer's own one
 * become the app's, and the callback gets the profile's popup.
 */
class SessionLambda(
    private val session: SessionManager,
    private val kind: Int,
    private val callback: (Any?) -> Unit,
) : QuadFunction<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(popup: Any?, customer: Any?, addressBook: Any?, territories: Any?) {
        val user = customer as Customer
        Analytics.currentUser = user
        @Suppress("UNCHECKED_CAST")
        val list = territories as ArrayList<Territory>
        AppConfig.territories = list
        list.firstOrNull { it.key == user.territoryKey }?.let { AppConfig.currentTerritory = it }
        callback(popup)
    }
}
