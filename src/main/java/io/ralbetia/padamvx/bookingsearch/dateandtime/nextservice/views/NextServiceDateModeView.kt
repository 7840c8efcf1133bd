/*
 * Supplies the "as soon as possible" date mode for a departure request. On construction it
 * inflates its layout, puts it in place of whatever the parent held and styles the date and time
 * labels in the primary colour. The time label is formatted once, at construction, but date
 * returns a new Date on every read, so the shown time can lag behind the value the mode reports.
 */
package io.ralbetia.padamvx.bookingsearch.dateandtime.nextservice.views

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.DateMode
import io.ralbetia.services.RequestType
import io.ralbetia.services.TimeRestrictionType
import io.ralbetia.utils.DateFormatter

import java.util.Date

import kotlinx.android.synthetic.main.view_next_service_date.view.*

class NextServiceDateModeView(private val context: Context, parent: ViewGroup) : DateMode {

    override val view: View = LayoutInflater.from(context).inflate(R.layout.view_next_service_date, parent, false)

    override val requestType = RequestType.NEXT_SERVICE

    override val timeRestrictionType: TimeRestrictionType = TimeRestrictionType.DEPARTURE

    // Always the current moment
    override val date: Date
        get() = Date()

    override val name: String = context.getString(R.string.ACTION_ASAP)

    init {
        // The parent is emptied first so this mode's layout is its only child. The view was
        // inflated unattached, so it has to be added here.
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    private fun initView() {
        initAsapDate()
        initAsapTime()
    }

    private fun initAsapDate() {
        view.tv_next_service_date.setTypeface(Typeface.DEFAULT_BOLD)
        view.tv_next_service_date.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }

    private fun initAsapTime() {
        view.tv_next_service_time.text = DateFormatter.formatTime(Date(), 3)
        view.tv_next_service_time.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }
}
