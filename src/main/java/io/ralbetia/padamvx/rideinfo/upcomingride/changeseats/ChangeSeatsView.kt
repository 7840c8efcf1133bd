/*
 * Builds the content of a seat-change sheet from a layout and preloads the booking's current
 * standard and access seat counts. The constructor tracks an APPEAR event and then sets up the
 * title, the optional access-seat list, the standard seat picker and the two button labels. The
 * access list must be set up before the standard picker, because the picker's minimum depends on
 * whether the access adapter exists. The object passes itself to PickerView and ExtraSeatsAdapter
 * as the PlusOrMinusDelegate, so each counter click updates its fields. Callers read the results
 * through the getter and comparison methods.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride.changeseats

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.models.backend.parameters.modules.Modules
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondary
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.seats.PickerView
import io.ralbetia.padamvx.bookingsearch.seats.SeatActivity
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate

class ChangeSeatsView(
    private val context: Context,
    private val mBooking: PBooking
) : PlusOrMinusDelegate {

    // view
    val VIEW_NAME = PVXAnalyticsManager.View.CARD_EDIT_PASSENGER_RIDE.rawValue()
    /**
     * Inflated without a parent and not attached, so it appears nowhere until someone adds this
     * view to a container.
     */
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_sheet_change_booking_passengers, null, false)

    private var standardView: PickerView? = null
    /**
     * Starts from the booking's value and is then overwritten only by the plus and minus
     * callbacks.
     */
    private var standardSeat: Int = mBooking.standardSeat

    /**
     * Stays at the booking's value when the access list is not built, because no callback ever
     * changes it then.
     */
    private var extraAccessSeat: Int = mBooking.accessExtraSeat.requestedAccessSeats
    private var extraSeatsAdapter: ExtraSeatsAdapter? = null

    init {
        Ralbetia.analyticsManager?.track(VIEW_NAME, PAnalyticsManager.EventType.APPEAR)

        initTitle()

        // A requested access count of -1 in the booking skips the access list, even when access is
        // enabled.
        if (ParametersManager.isAccessEnabled() && mBooking.accessExtraSeat.requestedAccessSeats != -1) {
            initRecyclerSeats()
        }
        // Must run after initRecyclerSeats, since its minimum checks whether extraSeatsAdapter was
        // created.
        initStandardSeatView()

        initConfirmButton()
        initCancelButton()
    }

    /**
     * The counter sends its value after the click, which replaces the matching field directly; a
     * viewType matching neither seat type changes nothing and tracks nothing.
     */
    override fun onPlusClicked(newCurrentValue: Int, viewType: String, fieldTag: String) {
        if (viewType == SeatActivity.SEAT_TYPE.STANDARD_SEAT.content) {
            standardSeat = newCurrentValue
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, fieldTag, PAnalyticsManager.DataType.TYPE, context.getString(R.string.STANDARD_SEATS))
        } else if(viewType == SeatActivity.SEAT_TYPE.ACCESS_SEAT.content){
            extraAccessSeat = newCurrentValue
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, fieldTag, PAnalyticsManager.DataType.TYPE, context.getString(R.string.ACCESS_SEATS))
        }
    }

    /**
     * Same routing as onPlusClicked; the only difference is which button the user pressed.
     */
    override fun onMinusClicked(newCurrentValue: Int, viewType: String, fieldTag: String) {
        if (viewType == SeatActivity.SEAT_TYPE.STANDARD_SEAT.content) {
            standardSeat = newCurrentValue
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, fieldTag, PAnalyticsManager.DataType.TYPE, context.getString(R.string.STANDARD_SEATS))
        } else if(viewType == SeatActivity.SEAT_TYPE.ACCESS_SEAT.content){
            extraAccessSeat = newCurrentValue
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, fieldTag, PAnalyticsManager.DataType.TYPE, context.getString(R.string.ACCESS_SEATS))
        }
    }

    fun getStandardSeatsValue(): Int {
        return standardSeat
    }

    fun getAccessSeatsValue(): Int {
        return extraAccessSeat
    }

    /**
     * True when the caller's earlier count no longer matches the current one; for example, 2 and 3
     * give true.
     */
    fun isStandardSeatValueDifferent(oldCurrentValue: Int): Boolean {
        return oldCurrentValue != getStandardSeatsValue()
    }

    fun isAccessSeatValueDifferent(oldCurrentValue: Int): Boolean {
        return oldCurrentValue != getAccessSeatsValue()
    }

    /**
     * Either count being nonzero is enough; for example, 0 standard and 1 access seat gives true.
     */
    fun areSeatsFilled(): Boolean {
        return getStandardSeatsValue() != 0 || getAccessSeatsValue() != 0
    }

    /** INITIALIZE VIEW */

    private fun initTitle() {
        view.findViewById<PUITextviewTitlePage>(R.id.tv_passenger_seats_title).text = this.context.getString(R.string.ACTION_CHANGE_PASSENGER)
    }

    private fun initStandardSeatView(){
        // Arguments after the label are the minimum, then the territory's maxSeatsInBus as the
        // maximum, then the current standard count as the start value.
        standardView = PickerView(
            this.context,
            this,
            view.findViewById<View>(R.id.view_standard_seats).findViewById<ConstraintLayout>(R.id.block_item_seat),
            SeatActivity.SEAT_TYPE.STANDARD_SEAT.content,
            context.getString(R.string.LABEL_STANDARD_SEATS),
            if (extraSeatsAdapter != null) 0 else 1, // access seats shown -> standard seats may be unchecked / else -> 1 seat minimum
            ParametersManager.currentTerritoryParams.bookingFeatures.maxSeatsInBus,
            this.standardSeat
        )
    }

    /**
     * The adapter is always created here, which lowers the standard minimum to 0, even if the
     * block below does not attach it.
     */
    private fun initRecyclerSeats() {
        extraSeatsAdapter = ExtraSeatsAdapter(
            this.context,
            arrayListOf(mBooking.accessExtraSeat),
            this
        )

        val extras: Modules? = ParametersManager.currentTerritoryParams.extras
        // Only a territory with an access module gets the list shown; otherwise the adapter stays
        // unattached.
        if (extras != null && extras.access != null) {
            // The layout manager is set before the adapter so the RecyclerView can lay out rows as
            // soon as it has data.
            view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_seats).apply {
                this.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(this@ChangeSeatsView.context)
            }

            view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_seats).apply {
                this.adapter = extraSeatsAdapter
            }
        }
    }

    private fun initConfirmButton() {
        view.findViewById<PUIButtonPrimary>(R.id.btn_confirm).text = context.getString(R.string.ACTION_CONFIRM)
    }

    private fun initCancelButton() {
        view.findViewById<PUIButtonSecondary>(R.id.btn_cancel).text = context.getString(R.string.ACTION_CANCEL)
    }

}
