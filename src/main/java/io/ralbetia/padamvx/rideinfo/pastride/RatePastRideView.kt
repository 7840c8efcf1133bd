/*
 * Builds the past-ride rating form inside a parent view and decides when the ratings may be sent.
 * Server parameters choose which rows are enabled, driver and ride. A list adapter renders those
 * rows and reports each bar change through onRatingBarChange, which stores the value and tells the
 * listener whether every enabled bar is filled. sendRate checks that rule again and shows a
 * loading dialog around the booking rating call, then a toast or error dialog before the callbacks
 * run.
 */
package io.ralbetia.padamvx.rideinfo.pastride

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.rideinfo.pastride.ratefieldlist.RateFieldAdapter
import io.ralbetia.padamvx.rideinfo.pastride.ratefieldlist.RateFieldDelegate
import io.ralbetia.padamvx.utils.CustomLayoutManager.NoScrollLinearLayoutManager
import io.ralbetia.padamvx.utils.views.CommentView
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.isEqualToZero
import kotlinx.android.synthetic.main.view_rating_form.view.*

class RatePastRideView(private val context: Context, private val listener: RideToRateDelegate, parent: ViewGroup): RateFieldDelegate {

    var rideRating: Float? = null
    var driverRating: Float? = null
    private var commentView: CommentView? = null

    // Both stay false until initParam runs; they decide which rows are shown and which ratings are
    // required.
    var isRideRatingEnabled: Boolean = false
    var isDriverRatingEnabled: Boolean = false

    companion object {
        private const val DRIVER_RATING_ID = "driver_rating"
        private const val SERVICE_RATING_ID = "service_rating"
    }

    // With attachToRoot true, inflate returns the parent itself, so view and getView() refer to
    // parent; declared above init so it exists when initView runs.
    private val view: View = LayoutInflater.from(context).inflate(R.layout.view_rating_form, parent, true)

    init {
        // initParam must run first because initRateFields reads the enabled flags to choose rows.
        initParam()
        initView()
    }

    // An unknown fieldId changes neither rating but still notifies the listener.
    override fun onRatingBarChange(newValue: Float, fieldId: String) {
        when(fieldId) {
            DRIVER_RATING_ID -> driverRating = newValue
            SERVICE_RATING_ID -> rideRating = newValue
        }

        if(checkRateFieldsAreFilled())
            listener.onRatingBarsAreFilled()
        else
            listener.onRatingsBarsAreEmpty()
    }

    private fun initParam(){
        isRideRatingEnabled = ParametersManager.serverParameters.feedback.rateRide.isEnable
        isDriverRatingEnabled = ParametersManager.serverParameters.feedback.rateDriver.isEnable
    }

    private fun initView(){
        initRateFields()

        val layoutCommentRide = view.findViewById<LinearLayout>(R.id.editText_ride_comment)
        commentView = CommentView(context, layoutCommentRide)
    }

    private fun initRateFields(){

        // Insertion order is kept, so with both enabled the driver row comes before the ride row.
        val rateFields = LinkedHashMap<String, String>()

        if(isDriverRatingEnabled)
            rateFields[DRIVER_RATING_ID] = context.getString(R.string.LABEL_RATE_DRIVER)

        if(isRideRatingEnabled)
            rateFields[SERVICE_RATING_ID] = context.getString(R.string.LABEL_RATE_RIDE)

        view.recycler_rating_bars.layoutManager = NoScrollLinearLayoutManager(context)
        view.recycler_rating_bars.adapter = RateFieldAdapter(context, this, rateFields)

        // Puts the listener in the empty state at setup, before any bar is set.
        listener.onRatingsBarsAreEmpty()
    }

    fun sendRate(bookingId: Int, ride_rating: Float?, driver_rating: Float?, comment: String, success: (String, Boolean) -> Unit, failure: ((String, Int) -> Unit)? = null){
        // context must be an Activity, or this cast throws.
        Toolbox.hideSoftKeyboard(context as Activity)

        // The check reads the stored ratings; the request sends the ride_rating and driver_rating
        // arguments instead, each cut by toInt, so 4.5 becomes 4, and the api takes driver before
        // ride.
        if(this.checkRateFieldsAreFilled(this.rideRating, this.driverRating)) {
            val dialog = Toolbox.showLoadingDialog(context)

            Ralbetia.api.ratePastBooking(bookingId, driver_rating?.toInt(), ride_rating?.toInt(), comment,
                    { data, response ->
                        dialog.dismiss()
                        Toolbox.showToast(context, data, Toast.LENGTH_SHORT)
                        success(data, response)
                    },
                    { error, httpStatus ->
                        dialog.dismiss()
                        Toolbox.showErrorDialog(context, error, negativeButtonText = context.getString(R.string.ACTION_OK))
                        failure?.invoke(error, httpStatus)
                    })
        }else
            this.showErrorRating()
    }

    fun checkRateFieldsAreFilled(ride_rating: Float? = this.rideRating, driver_rating: Float? = this.driverRating): Boolean {

        // Disabled fields never block: with both disabled this returns true; with the ride field
        // enabled and a ride rating of 0 it returns false.
        if(this.isRideRatingEnabled && ride_rating.isEqualToZero())
            return false

        if(this.isDriverRatingEnabled && driver_rating.isEqualToZero())
            return false

        return true
    }

    private fun showErrorRating(){
        Toolbox.showToast(context, context.getString(R.string.FLOW_HELPER_MISSING_RATE))
    }

    fun getView(): View {
        return view
    }
}
