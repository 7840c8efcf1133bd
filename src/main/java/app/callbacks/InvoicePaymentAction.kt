/*
 * Failure path for one ride: marks its id false and stores the map on the activity. Once the map
 * has an entry for every proposition, it passes the result on to onPromoCodeResult with the failed
 * action code.
 */
package app.callbacks

import app.model.Ride
import app.ui.p_2
import io.ralbetia.padamvx.payment.payride.PayRideActivity

class InvoicePaymentAction(
    private val invoiceMap: HashMap<Int, Boolean>,
    private val ride: Ride,
    private val mPayRideActivity: PayRideActivity,
    private val invoices: java.util.ArrayList<Ride>,
    private val invoiceType: String,
    private val dialog: p_2
) : (String, Int) -> Unit {
    override fun invoke(error: String, action: Int) {
        invoiceMap[ride.id] = false
        mPayRideActivity.promoAppliedByProposition = invoiceMap
        if (invoiceMap.size == mPayRideActivity.propositions.size) {
            mPayRideActivity.onPromoCodeResult(invoiceMap, invoices, invoiceType, dialog, action)
        }
    }
}
