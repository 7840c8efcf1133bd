/*
 * Builds the rating form for one past booking and puts it in the given parent in place of whatever
 * the parent held. Construction inflates the layout, tracks an appear event, creates the booking
 * thumbnail and the rating block, and wires the cancel and validate buttons. RatePastRideView
 * calls back through RideToRateDelegate to switch the send button's state as its bars empty or
 * fill. Sending reads both ratings and the comment and passes them to RatePastRideView.sendRate.
 * The callback given to that call notifies the RideToRateFormDelegate and hides the form.
 */
package io.ralbetia.padamvx.rideinfo.pastride.rateform

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import com.google.android.material.textfield.TextInputEditText

import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.models.backend.PBooking
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimaryOutlined
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.padamvx.rideinfo.pastride.RatePastRideView
import io.ralbetia.padamvx.rideinfo.pastride.RideToRateDelegate
import io.ralbetia.padamvx.utils.views.bookinginfo.BookingThumbnailView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

class RideToRateFormView(
    private val context: Context,
    private val listener: RideToRateFormDelegate,
    private val bookingToRate: PBooking,
    parent: ViewGroup
) : RideToRateDelegate {

    /**
     * Screen name shared by the appear event and both button click events.
     */
    val VIEW_NAME: String = PVXAnalyticsManager.View.CARD_RATING.rawValue()

    /**
     * Inflated without attaching so that the init block can clear the parent first and then add
     * this view itself.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_ride_rating_form, parent, false)

    /**
     * Runs after view is inflated because initializers execute in declaration order. The lateinit
     * fields below have no initializer, so the values initView assigns to them survive.
     */
    init {
        parent.removeAllViews()
        parent.addView(view)

        initView()
    }

    private lateinit var bookingThumbnailView: BookingThumbnailView
    private lateinit var ratePastRideView: RatePastRideView


    override fun onRatingsBarsAreEmpty() {
        // RatePastRideView calls this and the next method; true is passed while the bars are
        // empty, false once they are filled.
        view.findViewById<PUIButtonPrimary>(R.id.btn_send).setIsDisableButClickable(true)
    }

    override fun onRatingBarsAreFilled() {
        view.findViewById<PUIButtonPrimary>(R.id.btn_send).setIsDisableButClickable(false)
    }

    fun initView() {
        // Records that the form appeared, with HOME as the origin screen.
        Ralbetia.analyticsManager?.track(VIEW_NAME, PAnalyticsManager.EventType.APPEAR, hashMapOf(PAnalyticsManager.DataType.FROM.content to PVXAnalyticsManager.Screen.HOME))

        initRideToRateBookingInfo()
        initRatePastRideView()
        manageOnClickRideToRateFormButtons()
    }

    private fun initRideToRateBookingInfo() {

        bookingThumbnailView = BookingThumbnailView(context, view.findViewById<LinearLayout>(R.id.block_booking_thumbnail), bookingToRate)
        bookingThumbnailView.setRideAtBookingDateTitle()
    }

    private fun initRatePastRideView() {
        ratePastRideView = RatePastRideView(context, this, view.findViewById<LinearLayout>(R.id.block_rating) as ViewGroup)
    }


    private fun manageOnClickRideToRateFormButtons() {
        manageOnClickRideToRateLaterButton()
        manageOnClickSendRideToRateButton()
    }

    private fun manageOnClickRideToRateLaterButton() {
        view.findViewById<PUIButtonPrimaryOutlined>(R.id.btn_rate_later).text = context.getString(R.string.ACTION_CANCEL)

        view.findViewById<PUIButtonPrimaryOutlined>(R.id.btn_rate_later).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Ralbetia.analyticsManager?.trackClic(VIEW_NAME, view.stringTag())

                listener.onRideToRateLaterClicked()
                // The cast requires this form to be built with an Activity context; any other
                // context throws here.
                Toolbox.hideSoftKeyboard(context as Activity)
                // Inside this listener the onClick parameter named view shadows the form's view,
                // so the call is qualified to hide the form's root.
                this@RideToRateFormView.remove()
            }
        })
    }

    private fun manageOnClickSendRideToRateButton() {
        view.findViewById<PUIButtonPrimary>(R.id.btn_send).text = context.getString(R.string.ACTION_VALIDATE)

        view.findViewById<PUIButtonPrimary>(R.id.btn_send).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                Ralbetia.analyticsManager?.trackClic(VIEW_NAME, view.stringTag())

                // The delegate hears of the tap before the rate is sent, and hears again through
                // onSendRateSucceed in the sendRate callback.
                listener.onSendRateClicked()
                sendRateForRideToRate()
            }
        })
    }

    fun sendRateForRideToRate() {
        val bookingId = bookingToRate.id

        val rideRating = ratePastRideView.rideRating
        val driverRating = ratePastRideView.driverRating
        val comment = view.findViewById<TextInputEditText>(R.id.edt_comment).text.toString()

        // Both callback arguments are ignored; the callback always reports the booking and removes
        // the form.
        ratePastRideView.sendRate(bookingId, rideRating, driverRating, comment, { _: String, _: Boolean ->
            listener.onSendRateSucceed(bookingToRate)
            this@RideToRateFormView.remove()
        })
    }

    fun show() {
        view.show()
    }

    fun remove() {
        view.remove()
    }
}
