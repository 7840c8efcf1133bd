/*
 * All views are built in init and replace the container's contents, with one row per proposition
 * and the confirm button as the last child. Every entry is cast to Ride. Taps go through select,
 * which highlights a row and enables confirm. Confirm stays disabled until the first tap and then
 * sends the selection back to the listener. Building a second Proposition on the same container
 * replaces the first one.
 */
package propositions

import android.app.Activity
import android.graphics.Color
import android.text.format.DateFormat
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.billing.plan.Subscription
import app.model.Ride
import io.ralbetia.padamvx.R
import java.util.Locale

/**
 * The rides proposed for a search, listed in [container]: one row each (pickup and drop-off times,
 * stops, price); tapping a row picks it, and the confirm button then
 * hands the picked ride to [listener].
 */
class Proposition(
        private val activity: Activity,
        private val listener: Location2,
        container: ViewGroup,
        private val propositions: List<Subscription>,
        totalSeats: Int,
        usedSeats: Int,
        maxTimeInAdvance: Int,
        multiDate: Boolean
) {
    private val list = LinearLayout(activity)
    private val confirm = Button(activity)
    /**
     * This stays null until a row is tapped, and confirm ignores clicks while it is null.
     */
    private var selected: Subscription? = null

    init {
        list.orientation = LinearLayout.VERTICAL
        val format = DateFormat.getTimeFormat(activity)
        propositions.forEach { proposition ->
            val row = TextView(activity)
            val ride = proposition as Ride
            // The price uses two decimals in the default locale, for example "08:10 Gare → 08:45
            // Mairie  3.50".
            row.text = String.format(Locale.getDefault(), "%s %s → %s %s  %.2f", format.format(ride.startDate), ride.pickupNode.name,
                    format.format(ride.endDate), ride.dropoffNode.name, ride.price)
            row.setPadding(16, 24, 16, 24)
            row.setOnClickListener { select(proposition, row) }
            list.addView(row)
        }
        confirm.text = activity.getString(R.string.CONFIRM)
        confirm.isEnabled = false
        confirm.setOnClickListener { selected?.let { listener.confirmProposition(it as Ride) } }
        list.addView(confirm)
        container.removeAllViews()
        container.addView(list)
    }

    private fun select(proposition: Subscription, row: TextView) {
        // The loop stops one short so the confirm button, the last child, keeps its look. With 3
        // rides, childCount is 4 and rows 0 to 2 are cleared.
        for (i in 0 until list.childCount - 1) list.getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
        row.setBackgroundColor(Color.LTGRAY)
        selected = proposition
        confirm.isEnabled = true
        // The listener hears every tap, before any confirm.
        listener.onPropositionSelected(proposition)
    }
}
