package app.handlers

import app.compose.MultiActionFunction
import app.model.DiscountOffer
import app.model.Ride
import app.ui.p_2
import callbacks.SuccessCallback
import di.providers.Analytics
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import payment.ParamsProvider

/**
 * Success of the chosen payment mode on the payment screen: receives its payment params and
 * submits the bookings (validate-booking, one per proposition) with the chosen discounts and the
 * requested personal equipment (the search state's equipment list); the
 * results go to the payment screen (MultiActionFunction kind 10).
 */
class PaymentSuccessHandler(
    private val proposals: HashMap<Any?, Any?>,
    private val usedPromotions: Ref.ObjectRef<List<DiscountOffer>>,
    private val dialog: p_2,
    private val activity: PayRideActivity,
    private val kind: Int
) : SuccessCallback {
    override fun invoke(params: Any?): Any? {
        val discounts = usedPromotions.element?.let { offers -> JSONArray(offers.map { it.toJson() }) }
        @Suppress("UNCHECKED_CAST")
        Analytics.getApiRequests().submitBookings(proposals as HashMap<Int, Ride>, discounts,
            Analytics.getSearchController().selection.personalEquipments, params as ParamsProvider, MultiActionFunction(dialog, 10, activity))
        return Unit
    }
}
