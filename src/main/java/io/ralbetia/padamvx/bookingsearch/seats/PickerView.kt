/*
 * Builds one seat-picker row in a parent container: it inflates the item_seat layout, appends it
 * to the parent, styles its title and hands the row's counter container to a PlusOrMinusView. All
 * work happens during construction, and the class exposes no public members afterwards. The
 * listener, bounds, start value and view type go straight to PlusOrMinusView.
 */
package io.ralbetia.padamvx.bookingsearch.seats

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextViewSimpleBold
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusView

class PickerView(
    private val context: Context,
    private val listener: PlusOrMinusDelegate,
    parent: ViewGroup,
    private val viewType: String,
    private val seatTitle: String,
    private val minValue: Int,
    private val maxValue: Int,
    private val currentValue: Int = 0
) {
    /**
     * Inflating with attachToRoot false gives the row the parent's layout params without attaching
     * it; init adds it explicitly.
     */
    private val view: View = LayoutInflater.from(context).inflate(R.layout.item_seat, parent, false)

    init {
        // Each constructed PickerView appends one row after the parent's existing children.
        parent.addView(view)
        initSeatTitle()
        initPlusOrMinusView()
    }

    private fun initSeatTitle() {
        view.findViewById<PUITextViewSimpleBold>(R.id.tv_seat_title).text = seatTitle
        view.findViewById<PUITextViewSimpleBold>(R.id.tv_seat_title).typeface = Typeface.DEFAULT
        // The float overload of setTextSize uses scaled sp units, so this is 18sp.
        view.findViewById<PUITextViewSimpleBold>(R.id.tv_seat_title).textSize = 18f
        view.findViewById<PUITextViewSimpleBold>(R.id.tv_seat_title).setTextColor(ContextCompat.getColor(view.context, R.color.colorSubtitle))
    }

    private fun initPlusOrMinusView() {
        // The created instance is not kept in a field; currentValue defaults to 0 when the caller
        // omits it.
        PlusOrMinusView(
                context,
                view.findViewById<LinearLayout>(R.id.view_plus_or_minus_passengers),
                minValue,
                maxValue,
                currentValue,
                viewType,
                listener
        )
    }
}
