/*
 * Shows a sliding carousel of ride propositions above one info block (date, travel time, walking
 * time, price, pickup and dropoff nodes) that is refilled from whichever item the carousel settles
 * on. Construction reads the territory payment flag, fills the block from the first proposition,
 * wires the adapter and puts this view in place of the parent's children. On each item change the
 * view tracks the item, marks it selected, calls deselectAll on the adapter with the new position,
 * refreshes the block and tells the slider delegate. A proposition passed to selectProposition
 * whose view holder isn't found yet is kept and retried on later item changes.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.propositionsearch.views

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PProposition
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.utils.views.bookinginfo.PickupDropoffView
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

import java.util.HashMap

import kotlinx.android.synthetic.main.view_ride_propositions.view.*

class RidePropositionsView(private val context: Context,
                           private val sliderListener: PropositionsSliderDelegate,
                           parent: ViewGroup,
                           private val propositions: List<PProposition>) : DiscreteScrollView.OnItemChangedListener<RidePropositionVH>, PropositionItemDelegate {

    private val TAG = RidePropositionsView::class.java.simpleName

    // The adapter gets this view as its item delegate, so a tap on an item comes back through
    // propositionItemSelected.
    private var mPropositionsAdapter = PropositionsAdapter(context, this as PropositionItemDelegate, propositions)
    // Pending target of selectProposition, set while its view holder isn't bound and cleared once
    // it is selected.
    private var mPropositionToSelect: PProposition? = null
    // Read on every refresh of the info block, so hidePrices and hideWalkingTimes only take effect
    // at the next refresh.
    private var mShowPrice = false
    private var mShowWalkingTime = false
    private val mView: View = LayoutInflater.from(context).inflate(R.layout.view_ride_propositions, parent, false)
    public val view: View get() = this.mView

    val SCREEN_NAME = PVXAnalyticsManager.Screen.PROPOSITIONS.rawValue()
    // Set by initNodesInfoView during init, before the first block refresh.
    private lateinit var mNodesInfoView: PickupDropoffView


    // The walking-time flag and initParam must run before initView, because initView fills the
    // tags from these flags; an empty propositions list throws here through first().
    init {
        mShowWalkingTime = true
        initParam()
        initView()
        parent.removeAllViews()
        parent.addView(view)
    }

    // Only scrolls; selection and the info refresh follow when the carousel reports the item
    // change.
    override fun propositionItemSelected(selectedItem: RidePropositionVH) {
        scrollToHoveredPosition(selectedItem.adapterPosition)
    }

    // A null view holder is ignored. The pending check runs last, so a requested proposition can
    // still take over after this item is handled.
    override fun onCurrentItemChanged(viewHolder: RidePropositionVH?, adapterPosition: Int) {
        viewHolder?.let {
            trackOnCurrentItemChanged(it)
            selectItem(it)
            this.mPropositionsAdapter.deselectAll(adapterPosition)
            updatePropositionTagInfo(it.proposition)
            sliderListener.propositionSelected(it.proposition)
            findPropositionToSelectIfNeeded()
        }
    }

    private fun initParam() {
        mShowPrice = ParametersManager.currentTerritoryParams.paymentFeatures.isEnable
    }

    private fun initView() {
        Ralbetia.analyticsManager?.track(SCREEN_NAME, PAnalyticsManager.EventType.APPEAR)
        initNodesInfoView()
        initBlockRideInfoView()
        initPropositionsView()
        initTutorials()
    }

    // Fills the block from the first proposition, matching the carousel's start at position 0.
    private fun initBlockRideInfoView() = updatePropositionTagInfo(propositions.first())

    private fun setPriceText(price: Double) {
        // The euro sign is fixed here, whatever the territory.
        mView.tv_price_info.setText(Toolbox.formatPrice(price.toString(), "€"))
    }

    private fun updatePropositionTagInfo(proposition: PProposition) {
        val walkTimeDepart = proposition.pickupWalkingTime
        val walkTimeDestination = proposition.dropoffWalkingTime
        // Pickup and dropoff walks are summed, so 4 and 6 minutes show as 10.
        val totalWalkingTime = getTotalWalkingTime(walkTimeDepart, walkTimeDestination)
        updateDateTag(proposition)
        updateTravelTimeTag(proposition.tripDuration)
        updateWalkingTimeTag(totalWalkingTime)
        updateNodesInfo(proposition)
        updatePriceTag(proposition)
    }

    private fun initNodesInfoView() {
        val pickupNode = propositions.first().pickupNode
        val dropoffNode = propositions.first().dropoffNode
        mNodesInfoView = PickupDropoffView(context, mView.block_proposition_nodes, pickupNode, dropoffNode)
    }

    private fun updateNodesInfo(proposition: PProposition) {
        if (::mNodesInfoView.isInitialized) {
            val pickupNode = proposition.pickupNode
            val dropoffNode = proposition.dropoffNode
            mNodesInfoView.updateNodes(pickupNode, dropoffNode)
        }
    }

    private fun updateDateTag(proposition: PProposition) {
        val timeString = DateFormatter.formatDateWithoutYear(proposition.pickupTime)
        mView.tag_date_time.setText(timeString)
    }

    private fun updateWalkingTimeTag(walkingTime: Int) {
        if (mShowWalkingTime) {
            mView.tag_walk_time.show()
            // LABEL_MINUTES is used as a format pattern filled with the minute count.
            mView.tag_walk_time.setText(context.getString(R.string.LABEL_MINUTES).format(walkingTime))
        } else mView.tag_walk_time.remove()
    }

    private fun updateTravelTimeTag(travelTime: Int) {
        mView.tag_travel_time.show()
        mView.tag_travel_time.setText(context.getString(R.string.LABEL_MINUTES).format(travelTime))
    }

    private fun updatePriceTag(proposition: PProposition) {
        if (mShowPrice) {
            // The price is the current item's. `toInt()` truncates, so any price below 1, such as
            // 0.5, counts as 0 and is hidden.
            if (proposition.price.toInt() == 0) mView.tv_price_info.remove()
            else {
                mView.tv_price_info.show()
                setPriceText(proposition.price)
            }
        } else mView.tv_price_info.remove()
    }

    private fun initPropositionsView() {
        mView.list_ride_propositions.apply {
            adapter = mPropositionsAdapter
            addOnItemChangedListener(this@RidePropositionsView)
            scrollToPosition(0)
            setSlideOnFling(true)
            // Items take 220 ms to settle, and a fling must pass the 500 threshold to slide; the
            // other items are scaled down to 0.7.
            setItemTransitionTimeMillis(220)
            setSlideOnFlingThreshold(500)
            setItemTransformer(ScaleTransformer.Builder()
                    .setMinScale(0.7f)
                    .build())
        }
    }

    // Scrolling to the item leads the carousel to report it as current, which refreshes the info
    // block.
    private fun selectItem(item: RidePropositionVH) {
        item.setSelected()
        scrollToHoveredPosition(item.adapterPosition)
    }

    private fun scrollToHoveredPosition(position: Int) {
        mView.list_ride_propositions.smoothScrollToPosition(position)
    }

    private fun initTutorials() {
        initPropositionsTutorial()
    }

    private fun initPropositionsTutorial() {
        Ralbetia.tutorialManager.explainRideProposition(context as Activity, mView, context.getString(R.string.FLOW_HELPER_TUTO1))?.show()
    }

    // Only scrolls to the position, so that further view holders get bound and a later item change
    // can retry the pending selection.
    private fun loadMorePropositions(positionToScroll: Int) = scrollToHoveredPosition(positionToScroll)

    private fun findPropositionToSelectIfNeeded() = mPropositionToSelect?.let { selectProposition(it) }

    fun hidePrices() {
        mShowPrice = false
    }

    fun hideWalkingTimes() {
        mShowWalkingTime = false
    }

    fun hideNodesInformation() {
        mView.block_proposition_nodes.remove()
    }

    // With 5 propositions and a max adapter position of 2, the view holder is looked up; if it is
    // found it is selected and the pending target cleared, otherwise the carousel scrolls to 2 and
    // the target stays pending. When the max position reaches the list size, the first item is
    // selected instead and the target is dropped.
    fun selectProposition(proposition: PProposition) {
        val maxAdapterPosition = mPropositionsAdapter.getMaxAdapterPosition()
        mPropositionToSelect = proposition
        if (maxAdapterPosition < propositions.size) {
            val viewHolder = this.mPropositionsAdapter.getVH(proposition)
            viewHolder?.let {
                selectItem(it)
                mPropositionToSelect = null
            } ?: run /*if proposition failed to match from current diplayed*/ { loadMorePropositions(maxAdapterPosition) }
        } else {
            selectItem(mPropositionsAdapter.getFirstItem())
            mPropositionToSelect = null
        }
    }

    private fun trackOnCurrentItemChanged(viewHolder: RidePropositionVH) {
        val datas : MutableMap<String, Any> = HashMap()
        // The event records the item view's string tag and its adapter position under the ITEM and
        // INDEX keys.
        datas[PAnalyticsManager.DataType.ITEM.content] = viewHolder.view.stringTag()
        datas[PAnalyticsManager.DataType.INDEX.content] = viewHolder.adapterPosition
        Ralbetia.analyticsManager?.track(SCREEN_NAME, PAnalyticsManager.EventType.SELECT, datas)
    }

    private fun getTotalWalkingTime(departureWalkTime: Int, destinationWalkTime: Int) = departureWalkTime + destinationWalkTime

}
