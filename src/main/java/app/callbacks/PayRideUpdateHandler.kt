/*
 * Handles one ride's reduction-pricing reply for PayRideActivity, in two kinds chosen by
 * constructor argument order. The order (activity, itemIds) gives success and (itemIds, activity)
 * gives failure. Every reply records the proposition in map, and the final step runs only when map
 * holds as many entries as itemIds. On success that step refreshes the invoice view and the pay
 * button; on failure it shows the error.
 */
package app.callbacks

import app.matchers.RideMatcher
import app.model.Discount2 as Reduction
import app.model.Ride
import app.ride.adapter.MultiTypeAdapter
import app.util.CompatUtils
import app.ui.p_2
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity

class PayRideUpdateHandler private constructor(
    private val kind: Int,
    private val map: HashMap<Ride, Boolean>,
    private val proposition: Ride,
    private val mPayRideActivity: PayRideActivity,
    private val itemIds: List<*>,
    private val dialog: p_2
) : (Any, Any) -> Unit {

    constructor(
        map: HashMap<Ride, Boolean>,
        proposition: Ride,
        mPayRideActivity: PayRideActivity,
        itemIds: ArrayList<*>,
        dialog: p_2
    ) : this(0, map, proposition, mPayRideActivity, itemIds, dialog)

    constructor(
        map: HashMap<Ride, Boolean>,
        proposition: Ride,
        itemIds: ArrayList<*>,
        mPayRideActivity: PayRideActivity,
        dialog: p_2
    ) : this(1, map, proposition, mPayRideActivity, itemIds, dialog)

    override fun invoke(p1: Any, p2: Any) {
        if (kind == 0) {
            val proposal = p1 as Ride
            val prices: ArrayList<Reduction> = p2 as ArrayList<Reduction>
            map[proposition] = true

            val discountOffers = mPayRideActivity.propositions
            // Each proposition RideMatcher 29 accepts is replaced by the priced ride; indexOf
            // picks the first equal element, and setting by index keeps the list size.
            val predicate = RideMatcher(29, proposal)

            discountOffers.forEach {
                if (predicate.invoke(it) as Boolean) {
                    discountOffers[discountOffers.indexOf(it)] = proposal
                }
            }

            val propositionPrices = mPayRideActivity.propositionPrices
            propositionPrices[proposal.id] = prices

            // Copies each reduction's passenger count onto the first selected discount that
            // DiscountPredicate 0 matches; reductions with no match are skipped.
            prices.forEach { reduction ->
                val matcher = DiscountPredicate(0, reduction)
                mPayRideActivity.selectedPropositions.firstOrNull { matcher.invoke(it) as Boolean }?.passengersNumber = reduction.passengers
            }
            // Example: with three itemIds, the third distinct ride to reply, whether success or
            // failure, triggers the final step, because map is keyed by ride.
            if (map.size == itemIds.size) {
                val invoiceView = mPayRideActivity.invoiceView
                invoiceView.tickets = mPayRideActivity.propositions
                invoiceView.reductions = propositionPrices
                invoiceView.bindPromoCode()
                // The details list holds the tickets it was made with, so it is made again on the priced ones
                invoiceView.promoCode = MultiTypeAdapter(mPayRideActivity, invoiceView.tickets as List<Any>, 0)
                invoiceView.view.findViewById<RecyclerView>(R.id.recycler_bookings_details).adapter = invoiceView.promoCode
                invoiceView.bindTotalPrice()
                invoiceView.bindInvoiceReductions()
                dialog.dismiss()
                mPayRideActivity.updatePayButton()
            }
        } else {
            val error = p1 as String
            map[proposition] = false
            // An earlier failure only records false, and the error dialog appears only when this
            // reply completes the map.
            if (map.size == itemIds.size) {
                CompatUtils.showErrorDialog(mPayRideActivity, error, null, mPayRideActivity.getString(R.string.ACTION_OK), null, null)
                dialog.dismiss()
            }
        }
    }
}
