/*
 * Shows a booking's summary card, with the pickup date and the pickup and drop-off nodes, from a
 * PBooking passed in the "extra-hashmap" extra, then hosts a fragment chosen by name. When the
 * payment info feature is on and that name is "Fragment_PAST_DETAIL_RIDE", a button opens
 * BookingPaymentInvoiceActivity with the same booking. The booking field is set first in onCreate
 * and is read later by the button's click handler.
 */
package io.ralbetia.padamvx.rideinfo.rides

import config.AppConfig
import app.util.CompatUtils
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonTextIcon
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUIViewNodeName
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.paymentinvoice.BookingPaymentInvoiceActivity
import io.ralbetia.models.backend.PBooking
import app.model.Trip3 as Trip
import app.screens.BaseActivity
import io.ralbetia.padamvx.navigation.nodes.FragmentNavigationNode
import io.ralbetia.padamvx.navigation.nodes.Nodes
import app.tracking.ScreenName
import views.ViewUtils
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat

class RideDetailsActivity : BaseActivity() {
    private val activityName = "ACTIVITY_DETAILRIDE"
   var booking : Trip? = null
    val rideTypeValue = ScreenName.PAST_RIDE.rawValue()
    var fragmentName: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ride_details)
        // The extra must be present and must hold both "extra-booking-details" and
        // "extra-fragment-name", or the casts throw.
        val tag = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>
        booking = Trip((tag["extra-booking-details"] as PBooking).json)
        fragmentName = tag["extra-fragment-name"] as String
        val currentBooking = booking!!

        // Display content.
        val rootView = findViewById<LinearLayout>(R.id.view_booking_thumbnail)
        // The thumbnail is inflated without attaching, then added after removeAllViews, so the
        // container holds exactly one thumbnail.
        val view = LayoutInflater.from(this).inflate(R.layout.view_booking_thumbnail, rootView, false)
        rootView.removeAllViews()
        rootView.addView(view)

        // Ride date.
        val date = currentBooking.proposedPickupDate
        val day = CompatUtils.formatDate(date, 2)
        val time = CompatUtils.formatTime(date)
        // The format string takes the day first and the time second.
        view.findViewById<TextView>(R.id.ride_date).text = String.format(getString(R.string.LABEL_DATE_AT_TIME), day, time)
        view.findViewById<TextView>(R.id.ride_date).typeface = Typeface.DEFAULT_BOLD
        view.findViewById<TextView>(R.id.ride_date).setTextColor(ContextCompat.getColor(view.context, R.color.pui_lds_neutral_400))
        view.findViewById<TextView>(R.id.ride_date).textSize = 17f
        // From.
        val startNode = currentBooking.pickupNode
        view.findViewById<PUIViewNodeName>(R.id.view_from).setNodeName(startNode.name)
        view.findViewById<PUIViewNodeName>(R.id.view_from).setImage(ContextCompat.getDrawable(view.context, R.drawable.d8_ic_navigation_node_circle)!!)
        // To.
        val endNode = currentBooking.dropoffNode

        view.findViewById<PUIViewNodeName>(R.id.view_to).setNodeName(endNode.name)
        view.findViewById<PUIViewNodeName>(R.id.view_to).setImage(ContextCompat.getDrawable(view.context, R.drawable.d8_ic_node_drop_off)!!)

            val btPaymentInfos = findViewById<PUIButtonTextIcon>(R.id.btn_payment_infos)
            // The button is shown and wired only in this case; otherwise its visibility stays as
            // the layout sets it.
            if (AppConfig.configuration.features.showPaymentInfos && fragmentName == "Fragment_PAST_DETAIL_RIDE") {
            btPaymentInfos!!.setText(getString(R.string.payment_infos))
                ViewUtils.show(btPaymentInfos)
                btPaymentInfos!!.setOnClickListener {
                    val extras = HashMap<String, Any>()
                    // The booking goes under "extra-booking" inside "extra-hashmap", the key the
                    // invoice screen casts back to a Trip.
                    extras["extra-booking"] = booking!!
                    startActivity(Intent(this, BookingPaymentInvoiceActivity::class.java).putExtra("extra-hashmap", extras))
                }
        }

            // Display in/out fragments.

        if (fragmentName != null) {
            val tagi = HashMap<String?, Any?>()
            // The fragment receives the raw PBooking, not the converted Trip, under the same key
            // it came in with.
            tagi["extra-booking-details"]  = tag["extra-booking-details"]!!

            val navigationNode = Nodes.getNodeFor(fragmentName!!) as FragmentNavigationNode
            val fragment = navigationNode.fragment
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.container, fragment)
            // commitAllowingStateLoss does not throw if the activity state was already saved, but
            // the transaction may then be lost on restore.
            transaction.commitAllowingStateLoss()
            val bundle = Bundle()

            bundle.putSerializable("extra-hashmap", tagi)

            fragment.arguments = bundle
        }

    }
    override val name: String get() {
        return activityName
    }
}
