/*
 * Shows the vehicle plate and model for a ride, or a no-vehicle-info message, inside a parent it
 * takes over. The constructor only attaches the inflated layout and sets no text; the text comes
 * from updateDriverInfo, which picks one of two states. In the info state the no-info label is
 * removed, and plate and model are shown with their text and colour set. In the other state plate
 * and model are removed, and the no-info label is shown with its string. Each call sets the
 * visibility of every label, so calls may switch between the states.
 */
package io.ralbetia.padamvx.rideinfo.bottomridedetails.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import io.ralbetia.models.backend.PBusProfile
import io.ralbetia.padamvx.R
import io.ralbetia.utils.remove
import io.ralbetia.utils.show

class RideDriverInfoView(private val context: Context, parent: ViewGroup) {
    /**
     * Not attached at inflation, so that init can clear the parent and add this view as its only
     * child.
     */
    private val mView: View =
        LayoutInflater.from(context).inflate(R.layout.view_ride_driver_info, parent, false)

    init {
        parent.removeAllViews()
        parent.addView(mView)
    }

    /**
     * Show driver info
     * @param driverInfo bus profile
     */
    private fun showDriverInfo(driverInfo: PBusProfile) {
        // The model is shown whenever the plate is shown, even if the model string is empty.
        showDriverInfoPlate(driverInfo.plate)
        showDriverInfoModel(driverInfo.model)
    }

    /**
     * Show driver info plate
     * @param busPlate
     */
    private fun showDriverInfoPlate(busPlate: String) {
        mView.findViewById<TextView>(R.id.tv_driver_info_plate).show()
        initDriverPlateText(busPlate)
    }

    /**
     * Show driver info model
     * @param busModel
     */
    private fun showDriverInfoModel(busModel: String) {
        mView.findViewById<TextView>(R.id.tv_driver_info_model).show()
        initDriverInfoModelText(busModel)
    }

    /**
     * show no driver info view
     */
    private fun showNoDriverInfoView() {
        // The label's text is set again from TEXT_NO_BUS_INFO on every call that reaches the
        // no-info state.
        mView.findViewById<TextView>(R.id.tv_no_driver_info).show()
        initNoDriverInfoView()
    }

    /**
     * Hide no driver info view
     */
    private fun hideNoDriverInfoView() {
        mView.findViewById<TextView>(R.id.tv_no_driver_info).remove()
    }

    /**
     * hide all driver info
     */
    private fun hideDriverInfo() {
        mView.findViewById<TextView>(R.id.tv_driver_info_plate).remove()
        mView.findViewById<TextView>(R.id.tv_driver_info_model).remove()
    }

    /**
     * Init no driver info view
     */
    private fun initNoDriverInfoView() {
        mView.findViewById<TextView>(R.id.tv_no_driver_info).text =
            context.getString(R.string.TEXT_NO_BUS_INFO)
    }

    /**
     * Init driver plate text
     *
     * @param busPlate
     */
    private fun initDriverPlateText(busPlate: String) {
        mView.findViewById<TextView>(R.id.tv_driver_info_plate).text = busPlate
        mView.findViewById<TextView>(R.id.tv_driver_info_plate).apply {
            // The text colour is applied again on every update, using the inflated view's own
            // context.
            setTextColor(ContextCompat.getColor(mView.context, R.color.ralbetiaColor2Black))
        }
    }

    /**
     * Init driver info model text
     *
     * @param busModel
     */
    private fun initDriverInfoModelText(busModel: String) {
        mView.findViewById<TextView>(R.id.tv_driver_info_model).text = busModel
        mView.findViewById<TextView>(R.id.tv_driver_info_model).apply {
            setTextColor(ContextCompat.getColor(mView.context, R.color.ralbetiaColor2Black))
        }
    }

    /**
     * Update driver info
     *
     */
    fun updateDriverInfo(driverInfo: PBusProfile?) {
        // Only a non-null profile with a non-empty plate counts as having info. For example, null,
        // or a plate of "" with any model, gives the no-info message.
        if (driverInfo != null && driverInfo.plate.isNotEmpty()) {
            // The other group is hidden first, so a switch from the previous call leaves only one
            // state visible.
            hideNoDriverInfoView()
            showDriverInfo(driverInfo)
        } else {
            hideDriverInfo()
            showNoDriverInfoView()
        }
    }

}
