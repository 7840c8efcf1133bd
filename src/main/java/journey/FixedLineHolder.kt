package journey

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.CompatUtils
import io.ralbetia.padamvx.R
import java.util.Date

/** A fixed-line leg's row (ride_2_fixed_line_holder_adapter): its stops and times, the line's code and direction. */
class FixedLineHolder(view: View) : RecyclerView.ViewHolder(view) {

    private val defaultCodeBackground = view.findViewById<TextView>(R.id.line_type_code).background?.constantState
    private val defaultCodeTextColors = view.findViewById<TextView>(R.id.line_type_code).textColors

    /**
     * The line's code takes the line's colours when both are given; the leg's minutes and whether it
     * is the journey's last leg change nothing in this row.
     */
    fun bind(
        departureName: String,
        departureTime: Date,
        arrivalName: String,
        arrivalTime: Date,
        code: String,
        destination: String,
        minutes: Int,
        color: Int?,
        textColor: Int?,
        isLast: Boolean
    ) {
        itemView.findViewById<TextView>(R.id.tv_pui_view_departure_node_name).text = departureName
        itemView.findViewById<TextView>(R.id.tv_pui_view_departure_node_time).text = CompatUtils.formatTime(departureTime)
        itemView.findViewById<TextView>(R.id.tv_pui_view_arrival_node_name).text = arrivalName
        itemView.findViewById<TextView>(R.id.tv_pui_view_arrival_node_time).text = CompatUtils.formatTime(arrivalTime)
        val codeView = itemView.findViewById<TextView>(R.id.line_type_code)
        codeView.text = code
        if (color != null && textColor != null) {
            codeView.setBackgroundColor(color)
            codeView.setTextColor(textColor)
        } else {
            codeView.background = defaultCodeBackground?.newDrawable()
            codeView.setTextColor(defaultCodeTextColors)
        }
        itemView.findViewById<TextView>(R.id.tv_line_destination).text = destination
    }
}
