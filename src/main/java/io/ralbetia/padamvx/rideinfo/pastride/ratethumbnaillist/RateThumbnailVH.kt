/*
 * Binds one rating thumbnail in a RecyclerView: the title is colored gray and set, and the integer
 * score is shown on a rating bar. It works like RateVH but targets tv_rate_title and leaves the
 * text size to the layout; each bind also records the title and value in fields.
 */
package io.ralbetia.padamvx.rideinfo.pastride.ratethumbnaillist

import android.view.View

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimplePrimary
import io.ralbetia.padamvx.R

class RateThumbnailVH(private val container: View) : RecyclerView.ViewHolder(container) {
    private var mTitle: String? = null
    private var mValue: Int = 0

    /**
     * Bind may run many times on a recycled holder; each call overwrites the stored title and
     * value and restyles the same views.
     */
    fun bindView(title: String, value: Int) {
        this.mTitle = title
        this.mValue = value
        initRateTitle(title)
        initRateBar(value)

    }

    private fun initRateTitle(title: String) {
        container.findViewById<PUITextviewSimplePrimary>(R.id.tv_rate_title).setTextColor(
                ContextCompat.getColor(
                        container.context,
                        R.color.ralbetiaColor2TextGray
                )
        )
        container.findViewById<PUITextviewSimplePrimary>(R.id.tv_rate_title).text = title
    }

    private fun initRateBar(value: Int) {
        // The score becomes a float rating, so 4 shows as 4.0 stars and fractional scores cannot
        // be shown.
        container.findViewById<AppCompatRatingBar>(R.id.rate_bar).rating = value.toFloat()
    }


}
