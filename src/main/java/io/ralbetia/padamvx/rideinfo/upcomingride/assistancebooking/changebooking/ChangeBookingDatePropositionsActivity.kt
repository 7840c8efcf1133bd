/*
 * Shows the ride propositions found for a new date of an existing booking and sends the chosen one
 * to the server. onCreate reads the booking, the search request id, the propositions, the searched
 * date and the time restriction from one serialized HashMap extra filled by
 * ChangeBookingDateSearchActivity. It then writes the header and the pickup and dropoff names, and
 * hands the list to Proposition with this activity as its Location2 listener. When Proposition
 * calls confirmProposition, the stored booking and request id are posted with the chosen ride id,
 * and the screen closes only on success.
 */
package io.ralbetia.padamvx.rideinfo.upcomingride.assistancebooking.changebooking

import api.HttpMethod
import app.booking2.TimeRestriction
import androidx.core.content.ContextCompat
import propositions.Location2
import propositions.Proposition
import app.billing.plan.Subscription
import app.model.Ride
import app.model.Trip2
import app.model.Trip3
import app.screens.BaseActivity
import app.util.CompatUtils
import android.os.Bundle
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import di.providers.Analytics
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewRideParams
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName
import io.ralbetia.padamvx.R
import java.util.Date
import ui.readInt
import ui.timeRestrictionLabel

class ChangeBookingDatePropositionsActivity: BaseActivity(), Location2 {

    override val name: String = "Activity_MODIFY_BOOKING_PROPOSITIONS"

    /**
     * Holds the request id of the search that produced these propositions. It stays -1 until
     * onCreate reads it, and confirmProposition sends it as reservation_history_id.
     */
    var requestId = -1

    lateinit var mBookingToChange: Trip3

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_booking_date_propositions)

        // Each key must be present with the cast type, since a missing key or another type throws
        // at these casts and the screen cannot open.
        val hashMap = intent.getSerializableExtra("extra-hashmap") as HashMap<*, *>
        mBookingToChange = hashMap["extra-test"] as Trip3
        requestId = hashMap["extra-request-id"] as Int

        val propositionList = hashMap["extra-propositions"] as List<Subscription>
        val dateBooking = hashMap["extra-date-search"] as Date
        val timeRestrictionType = hashMap["extra-restriction-type"] as TimeRestriction
        val pickupNode = mBookingToChange.pickupNode
        val dropoffNode = mBookingToChange.dropoffNode
        val requestedSeats = mBookingToChange.requestedSeats
        val usedSeats = mBookingToChange.accessExtras.requestedAccessSeats
        // Seats left once the access seats are taken out, passed with usedSeats to Proposition;
        // for example 3 requested seats with 1 access seat give 2.
        val totalSeats = requestedSeats - usedSeats
        val guestBookingMaxTimeInAdvance = readInt(Analytics.config().features.bookingMaxTimeInAdvance)

        val dateStr = CompatUtils.formatDayMonth(dateBooking)
        val timeStr = CompatUtils.formatTime(dateBooking)
        val timeRestrString = timeRestrictionLabel(this, timeRestrictionType.value)
        // Reads as the day, a period, the departure or arrival label, then the time.
        val header = "$dateStr. $timeRestrString $timeStr"
        findViewById<PUITextviewRideParams>(R.id.guest_booking_data_title).text = header

        val trajectoryContainer = findViewById<ConstraintLayout>(R.id.block_change_booking_pickup_dropoff_info)
        val view = LayoutInflater.from(this).inflate(R.layout.view_trajectory_with_title, trajectoryContainer, false)
        // Clearing first leaves the freshly inflated view as the container's only child.
        trajectoryContainer.removeAllViews()
        trajectoryContainer.addView(view)
        val pickupName = pickupNode.name
        view.findViewById<PUIViewNodeName>(R.id.trajectory_title_pickup_place).setNodeName(pickupName)
        view.findViewById<PUIViewNodeName>(R.id.trajectory_title_pickup_place).setImage(ContextCompat.getDrawable(view.context,
            R.drawable.ic_marker_origin_2)!!)
        val dropoffName = dropoffNode.name
        view.findViewById<PUIViewNodeName>(R.id.trajectory_title_dropoff_place).setNodeName(dropoffName)
        view.findViewById<PUIViewNodeName>(R.id.trajectory_title_dropoff_place).setImage(ContextCompat.getDrawable(view.context,
            R.drawable.ic_marker_destination_2)!!)

        Proposition(this, this, findViewById<ConstraintLayout>(R.id.block_propositions), propositionList, totalSeats, usedSeats, guestBookingMaxTimeInAdvance, false)
    }

    /**
     * Nothing happens on selection alone; the request is sent only from confirmProposition.
     */
    override fun onPropositionSelected(proposition: Subscription) {}

    override fun confirmProposition(ride: Ride) {
        val loadingDialog = CompatUtils.showLoadingDialog(this)
        val requests = Analytics.api()
        val reservationHistoryId = requestId
        val bookingId = mBookingToChange.id
        val propositionId = ride.id
        val params = HashMap<String, Any>()
        params["reservation_history_id"] = reservationHistoryId
        params["customer_proposition_id"] = propositionId
        // Posts to the booking's change-booking-validate path; on success the loading dialog is
        // closed and the activity finishes.
        requests.request(HttpMethod.POST, "$bookingId/change-booking-validate", null, params, false,
            {
                loadingDialog.dismiss()
                finish()
            },
            { _, _, _ -> loadingDialog.dismiss() })
    }

    override fun onTripUpdated(trip: Trip2) {}
}
