/*
 * Binds one rating row of a RecyclerView: the title is styled gray at 14 and given its text, then
 * the integer score is shown on the rating bar. Views are looked up by id on every bind, so the
 * holder keeps no view references between binds.
 */
package io.ralbetia.padamvx.rideinfo.pastride.ratelist

import android.view.View

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary
import io.ralbetia.padamvx.R

class RateVH(private val container: View) : RecyclerView.ViewHolder(container) {
    fun bindView(title: String, value: Int) {
        initRateTitle(title)
        initRateBar(value)
    }

    private fun initRateTitle(title: String) {
        container.findViewById<PUITextviewSimplePrimary>(R.id.tv_rating_title).setTextColor(
                ContextCompat.getColor(
                        container.context,
                        R.color.ralbetiaColor2TextGray
                )
        )

        // The float overload of setTextSize reads the value in scaled pixels (sp), so the title
        // follows the user's font scale.
        container.findViewById<PUITextviewSimplePrimary>(R.id.tv_rating_title).setTextSize(
                14F
        )
        container.findViewById<PUITextviewSimplePrimary>(R.id.tv_rating_title).text = title
    }

    private fun initRateBar(value: Int) {
        // The Int is widened to a float, so a value of 3 becomes 3.0F and shows three full stars;
        // half stars cannot come through this path.
        container.findViewById<AppCompatRatingBar>(R.id.rate_bar).rating = value.toFloat()
    }
}
