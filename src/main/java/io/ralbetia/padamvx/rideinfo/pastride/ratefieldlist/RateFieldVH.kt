/*
 * Binds one row of a RecyclerView list of rating fields. bindView stores the field id and title,
 * styles and fills the title text, resets the rating bar to zero and registers the holder itself
 * as the bar's listener. Every rating change is then passed to the RateFieldDelegate together with
 * the stored id, so bindView must run before the bar can report a change.
 */
package io.ralbetia.padamvx.rideinfo.pastride.ratefieldlist

import android.view.View
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.padamvx.R
import io.ralbetia.utils.setBoldText

class RateFieldVH(
    private val container: View,
    private val listener: RateFieldDelegate
) : RecyclerView.ViewHolder(container), RatingBar.OnRatingBarChangeListener {

    private lateinit var mFieldId: String
    private lateinit var mFieldTitle: String

    override fun onRatingChanged(ratingBar: RatingBar?, ratingValue: Float, userCompleted: Boolean) {
        // Forwards every change, whether from a user touch or from code, because userCompleted is
        // ignored; the id is the one from the latest bindView.
        listener.onRatingBarChange(ratingValue, mFieldId)
    }

    fun bindView(id: String, title: String) {
        mFieldId = id
        mFieldTitle = title

        initRateTitle(title)
        initRateBar()
    }

    private fun initRateTitle(title: String) {

        container.findViewById<TextView>(R.id.tv_rate_title).setTextColor(ContextCompat.getColor(container.context, R.color.ralbetiaColor2Black))
        container.findViewById<TextView>(R.id.tv_rate_title).setBoldText()
        container.findViewById<TextView>(R.id.tv_rate_title).textSize = 16f
        container.findViewById<TextView>(R.id.tv_rate_title).text = title
    }

    private fun initRateBar() {
        // A reused holder keeps the listener from its previous bind, and mFieldId is already
        // updated, so this reset can report 0 for the new id.
        container.findViewById<AppCompatRatingBar>(R.id.rating_bar).rating = 0f
        container.findViewById<AppCompatRatingBar>(R.id.rating_bar).setOnRatingBarChangeListener(this)
    }
}
