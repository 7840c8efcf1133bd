/*
 * Handles two buttons on PayRideActivity, chosen by code: 0 pays, and any other value opens
 * reduction editing. Payment logs the click, shows a loading dialog and copies proposition infos
 * keyed by proposition id. It then asks the selected payment mode to bind the total with a success
 * handler and an error handler that share that dialog. The other branch logs an edit or add click,
 * then builds, shows and tracks a ReductionSelectionDialog.
 */
package app.callbacks

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.tracking.EventAction
import app.analytics.tracking.EventProperty
import app.handlers.PaymentSuccessHandler
import app.model.DiscountOffer
import app.payment.reduction.ReductionSelectionDialog
import app.pricing.PriceUtils
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.payment.payride.PayRideActivity
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class PayRideClickListener(private val mPayRideActivity: PayRideActivity, private val code: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        if (code == 0) {
            val position: Int = PayRideActivity.DEFAULT_INDEX
            val analyticsTracker = Analytics.tracker
            analyticsTracker?.logClick(mPayRideActivity.screenName, mPayRideActivity.TAG, null, null)

            val promise = CompatUtils.showLoadingDialog(mPayRideActivity)
            val proposals = HashMap<Any?, Any?>()

            mPayRideActivity.propositionsInfos.forEach { (key, value) ->
                proposals[key.id] = value
            }

            // Stays unset when customerPropositions is null, and is otherwise a snapshot copy of
            // the selected discounts.
            val usedPromotions = Ref.ObjectRef<List<DiscountOffer>>()
            if (mPayRideActivity.customerPropositions != null) {
                usedPromotions.element = mPayRideActivity.selectedPropositions.toList()
            }

            // The total is sent in hundredths, so 7.25 becomes 725 through roundToInt; if no
            // payment mode is selected, bind is skipped.
            val totalAmount = PriceUtils.totalPrice(mPayRideActivity.propositions)
            (mPayRideActivity.selectedPaymentMode)?.bind(
                (totalAmount * 100).roundToInt(),
                PaymentSuccessHandler(proposals, usedPromotions, promise, mPayRideActivity, 6),
                PayRideErrorHandler(promise, mPayRideActivity)
            )
        } else {
            val position: Int = PayRideActivity.DEFAULT_INDEX
            // The label is EDIT_DISCOUNT_TICKET when any discount is selected, and
            // ADD_DISCOUNT_TICKET otherwise.
            if (mPayRideActivity.selectedPropositions.toList().isNotEmpty()) {
                val analyticsTracker = Analytics.tracker
                analyticsTracker?.logClick(mPayRideActivity.screenName, mPayRideActivity.getString(R.string.EDIT_DISCOUNT_TICKET), null, null)
            } else {
                val analyticsTracker = Analytics.tracker
                analyticsTracker?.logClick(mPayRideActivity.screenName, mPayRideActivity.getString(R.string.ADD_DISCOUNT_TICKET), null, null)
            }

            val collectionDiscounts = ArrayList(mPayRideActivity.selectedPropositions)
            val collectionPropIds = ArrayList(collectionDiscounts.map { it.discountProfileId })
            // Keeps the customer propositions whose id is a discountProfileId of a selected
            // discount; the !! throws if customerPropositions is null.
            val mutableCollectionDiscounts = ArrayList(mPayRideActivity.customerPropositions!!.filter { collectionPropIds.contains(it.id) })
            val view = mPayRideActivity.findCachedViewById(R.id.rootView) as ConstraintLayout
            // The passengers the reductions must reach: the seats the search asked for.
            val seats = Analytics.getSearchController().selection.seats
            val dialog = ReductionSelectionDialog(mPayRideActivity, view, mutableCollectionDiscounts, collectionDiscounts, seats, mPayRideActivity)
            // The dialog is shown before its appearance event is logged, and the event is tagged
            // with the activity's screen name as its source.
            dialog.dialog.show()
            val analyticsTracker = Analytics.tracker
            analyticsTracker?.logEvent(dialog.trackingName, EventAction.APPEAR, hashMapOf(
                EventProperty.FROM.content to mPayRideActivity.screenName
            ))
        }
    }

}
