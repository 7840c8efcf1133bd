/*
 * Handles one ride's promo reply by storing the applied count i and marking the ride by id. When
 * the map has as many entries as the activity has propositions, it stores the map on the activity
 * and passes it and the collected invoices to onPromoCodeResult.
 */
package app.callbacks

import app.model.Ride
import app.ui.p_2
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import kotlin.jvm.internal.Ref

class InvoiceCounterAction(
    private val appliedCount: Ref.IntRef,
    private val invoices: ArrayList<Ride>,
    private val invoiceMap: HashMap<Int, Boolean>,
    private val ride: Ride,
    private val mPayRideActivity: PayRideActivity,
    private val invoiceType: String,
    private val dialog: p_2
) : (Float, Int, String) -> Unit {
    override fun invoke(f: Float, i: Int, s: String) {
        appliedCount.element = i
        // Example: with two rides already in invoices, i = 3 adds this ride and marks it true,
        // while i = 2 only marks it false.
        if (i > invoices.size) {
            invoiceMap[ride.id] = true
            invoices.add(ride)
        } else {
            invoiceMap[ride.id] = false
        }
        // A repeated ride id overwrites its entry, so the size check counts distinct ids only.
        if (invoiceMap.size == mPayRideActivity.propositions.size) {
            mPayRideActivity.promoAppliedByProposition = invoiceMap
            mPayRideActivity.onPromoCodeResult(invoiceMap, invoices, invoiceType, dialog, null)
        }
    }
}
