/*
 * Builds the ready-to-search bar: it inflates one layout, fills the departure, destination, date,
 * seat and equipment controls from the booking search, and puts that layout in place of whatever
 * the parent held. The departure and destination text come from the Search passed in. Date and
 * seat labels are read from Ralbetia.bookingSearchService.search at build time. Every click
 * handler records an analytics click under SCREEN_NAME, using the tapped view's tag. It then hands
 * the action to the InputDelegate, to the booking service, to ReadySearchGoClickListener or to
 * SearchClickListener. The go button is shown and wired only when isReady is true.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.parametersearch.views

import app.privorio.SearchClickListener
import app.sheet.motion.ConfigEntry
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonGo
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewRideParams
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSearchType
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.bottomsheet.InputDelegate
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.services.LocationPosition
import io.ralbetia.services.PBookingSearchService.Search
import io.ralbetia.services.PositionType
import io.ralbetia.services.RequestType
import io.ralbetia.utils.DateFormatter
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.getString
import io.ralbetia.utils.isNotNullOrEmpty
import io.ralbetia.utils.stringTag
import java.util.Date

/**
 * All wiring happens once, in init. Nothing here refreshes the labels later, so a changed search
 * needs a new instance. The data argument feeds only the two address fields.
 */
class ReadySearchView(private val context: Activity, private val listener: InputDelegate, parent: ViewGroup, data: Search, private val isReady: Boolean = false) {

    /**
     * Inflated with attachToRoot false, so the layout params come from parent but the view is
     * attached by hand in init.
     */
    private val view = LayoutInflater.from(context).inflate(R.layout.view_search_ready, parent, false)
    /**
     * Shared label for the APPEAR event, for every click event and for the ConfigEntry built by
     * entry().
     */
    val SCREEN_NAME = PVXAnalyticsManager.Screen.SEARCH_RIDE.rawValue()

    init {
        // The controls are filled and wired before attaching. The parent's earlier children are
        // then dropped, so only this bar stays in it.
        initView(data)
        parent.removeAllViews()
        parent.addView(view)
    }

    private fun initView(data: Search) {
        initFromTextField(data)
        initToTextField(data)
        initCalendarButton()
        initSeatsButton()
        initPersonalEquipmentsAndSettingsButtons()
        initGoButton()
        initSwapButton()
        // The APPEAR event is sent once per instance, after all controls are set up.
        Ralbetia.analyticsManager?.track(SCREEN_NAME, PAnalyticsManager.EventType.APPEAR)
    }

    private fun initGoButton() {
        // When isReady is false the go button gets no text and no click listener at all.
        if (isReady)
            showGoButton()
        else
            hideGoButton()
    }

    private fun initCalendarButton() {
        initCalendarText()
        manageOnClickCalendarButton()
    }

    private fun initCalendarText() {
        view.findViewById<PUITextviewRideParams>(R.id.tv_calendar)
            .setTextColor(ContextCompat.getColor(context, R.color.colorText))
        // The date comes from the service's current search, not from the Search passed to the
        // constructor.
        val dateTime = Ralbetia.bookingSearchService.search.dateTime
        var day = DateFormatter.formatDateWithoutYear(dateTime)
        val time = DateFormatter.formatTime(dateTime, 3)
        // timeRestriction.value is used as a string resource id, which getString resolves into the
        // label placed between day and time.
        val timeRestriction = Ralbetia.bookingSearchService.search.timeRestriction.value
        // When the date is today, the formatted day is replaced by the short "today" label.
        if (isDateToday(dateTime))
            day = context.getString(R.string.LABEL_TODAY_CROP)
        // ASAP mode ignores the date entirely. Otherwise the text is built as day + ". " +
        // restriction label + " " + time.
        val text = if (isAsapMode()) view.context.getString(R.string.ACTION_ASAP)
        else day + ". " + context.getString(timeRestriction) + " " + time

        view.findViewById<PUITextviewRideParams>(R.id.tv_calendar).setText(text)
    }

    /**
     * ASAP mode means the request type is NEXT_SERVICE.
     */
    private fun isAsapMode(): Boolean = Ralbetia.bookingSearchService.search.requestType == RequestType.NEXT_SERVICE

    private fun isDateToday(date: Date): Boolean {
        // Compares two dates by their output in the same format, so they count as equal whenever
        // that output is identical, whatever the exact instant.
        return DateFormatter.formatDate(date, 3) == DateFormatter.formatDate(Date(), 3)
    }

    private fun initSeatsButton() {
        // A null access-seat count counts as 0. For example, 2 standard seats and 1 access seat
        // put 3 into the passenger label format.
        val passengers = String.format(context.getString(R.string.LABEL_PASSENGER_NUMBER),
            getSeatsNumber(Ralbetia.bookingSearchService.search.requestedStandardSeats, Ralbetia.bookingSearchService.search.requestedAccessSeats ?: 0))
        view.findViewById<PUITextviewRideParams>(R.id.tv_seats).setText(passengers)
        manageOnClickSeatsButton()
    }

    /** The equipment and map-settings buttons run the search bar's own handler (SearchClickListener kinds 1 and 4). */
    private fun initPersonalEquipmentsAndSettingsButtons() {
        view.findViewById<PUITextviewRideParams>(R.id.tv_personal_items).setText(context.getString(R.string.TITLE_PERSONAL_EQUIPMENT))
        view.findViewById<PUITextviewRideParams>(R.id.tv_personal_items).setOnClickListener(SearchClickListener(entry(), 1))
        view.findViewById<ImageView>(R.id.btn_map_settings).setOnClickListener(SearchClickListener(entry(), 4))
    }

    /** The search bar as SearchClickListener reads it. */
    fun entry() = ConfigEntry().also {
        it.label = SCREEN_NAME
        it.presenter = listener
        it.context = context
        it.rootView = view
    }

    private fun initFromTextField(data: Search) {
        initFromText(data)
        manageOnClickFromTextfield()
    }

    private fun initToTextField(data: Search) {
        initToText(data)
        manageOnClickToTextfield()
    }

    private fun initFromText(data: Search) {
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_from).setHint(context.getString(R.string.PLACEHOLDER_DEPARTURE))
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_from).setText(setAddress(data.departure))
        // If no drawable is found, the method returns early and the field keeps its layout's start
        // icon. Hint and text are already set by then.
        val drawableFrom = setIcon(true, data.departure) ?: return
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_from).setStartIcon(drawableFrom)
    }

    private fun initToText(data: Search) {
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_to).setHint(context.getString(R.string.PLACEHOLDER_DESTINATION))
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_to).setText(setAddress(data.destination))
        val drawableTo = setIcon(false, data.destination) ?: return
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_to).setStartIcon(drawableTo)
    }

    /**
     * The when is exhaustive over PositionType, so a new enum value must be added here. A null
     * position falls back to the plain departure or arrival dot.
     */
    private fun setIcon(isPickup: Boolean, position: LocationPosition?): Drawable? {
        return if (position != null) {
            when (position.type) {
                PositionType.NODE -> {
                    val resId = if (isPickup) R.drawable.ralbetia_ic_node_pickup else R.drawable.ralbetia_ic_node_dropoff
                    ContextCompat.getDrawable(context, resId)
                }
                PositionType.GOOGLE, PositionType.MAP, PositionType.GEOLOCATION, PositionType.HISTORY -> {
                    if (isPickup)
                        ContextCompat.getDrawable(context, R.drawable.dot_departure)
                    else
                        ContextCompat.getDrawable(context, R.drawable.dot_arrival)
                }
                // Favorites reuse one icon, tinted with the pickup or dropoff colour depending on
                // the side.
                PositionType.FAVORITE -> {
                    if (isPickup)
                        Toolbox.tint(context, R.drawable.ic_favorite, R.color.colorPickup)
                    else
                        Toolbox.tint(context, R.drawable.ic_favorite, R.color.colorDropoff)
                }
            }
        } else {
            if (isPickup)
                ContextCompat.getDrawable(context, R.drawable.dot_departure)
            else
                ContextCompat.getDrawable(context, R.drawable.dot_arrival)
        }
    }

    /**
     * For a null position this returns an empty string, so the field shows no address text.
     */
    private fun setAddress(position: LocationPosition?): String {
        return if (position != null) {
            when (position.type) {
                // These types show the LocationPosition's own name. The other types read the
                // nested position's name, then its address, then an empty string.
                PositionType.NODE, PositionType.GEOLOCATION, PositionType.HISTORY -> {
                    position.name
                }
                PositionType.GOOGLE, PositionType.MAP, PositionType.FAVORITE -> {
                    if (position.position.name.isNotNullOrEmpty())
                        position.position.name
                    else
                        position.position.address.orEmpty()
                }
            }
        } else {
            ""
        }
    }

    private fun initGoTextButton() {
        view.findViewById<PUIButtonGo>(R.id.button_go).setText(context.getString(R.string.ACTION_SEARCH))
    }

    private fun initSwapButton() {
        view.findViewById<ImageView>(R.id.btn_swap_positions)
            .setImageDrawable(context.getDrawable(R.drawable.ic_double_direction))
        manageOnClickSwapButton()
    }

    private fun showGoButton() {
        view.findViewById<PUIButtonGo>(R.id.button_go).visibility = View.VISIBLE
        initGoTextButton()
        manageOnClickGoButton()
    }

    private fun hideGoButton() {
        // GONE, rather than INVISIBLE, also removes the button's space from the layout.
        view.findViewById<PUIButtonGo>(R.id.button_go).visibility = View.GONE
    }

    private fun manageOnClickSwapButton() {
        view.findViewById<ImageView>(R.id.btn_swap_positions).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, it.stringTag())
            // Only asks the service to swap. This class does not rewrite the two address fields
            // after the swap.
            Ralbetia.bookingSearchService.swapPositions()
        }
    }

    private fun manageOnClickGoButton() {
        // The listener receives this instance, which gives it access to the public members, such
        // as entry() and SCREEN_NAME.
        view.findViewById<PUIButtonGo>(R.id.button_go).setOnClickListener(ReadySearchGoClickListener(this))
    }

    private fun manageOnClickCalendarButton() {
        view.findViewById<PUITextviewRideParams>(R.id.tv_calendar).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, it.stringTag())
            listener.onClickCalendar()
        }
    }

    private fun manageOnClickSeatsButton() {
        view.findViewById<PUITextviewRideParams>(R.id.tv_seats).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, it.stringTag())
            listener.onClickSeats()
        }
    }

    private fun manageOnClickFromTextfield() {
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_from).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, it.stringTag())
            // The field's current text goes to the delegate. The departure field passes true as
            // the second argument.
            listener.onClickInput(view.findViewById<PUITextviewSearchType>(R.id.tv_search_from).text.toString(), true)
        }
    }

    private fun manageOnClickToTextfield() {
        view.findViewById<PUITextviewSearchType>(R.id.tv_search_to).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(SCREEN_NAME, it.stringTag())
            // The destination call leaves out the second argument, so the delegate's default value
            // applies to it.
            listener.onClickInput(view.findViewById<PUITextviewSearchType>(R.id.tv_search_to).text.toString())
        }
    }

    /**
     * Sums any number of seat counts. With no arguments it returns 0.
     */
    private fun getSeatsNumber(vararg seatNumber: Int): Int {
        return seatNumber.sum()
    }

}
