package app.messaging

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.LinearLayout
import android.widget.TextView
import bottomsheet.UpcomingRideSheet
import com.google.android.material.bottomsheet.BottomSheetDialog
import config.AppConfig

/**
 * The upcoming-ride screen's sheet of the current territory's universal links: one row per link
 * (its "name", else its "url"), which opens the url and closes the sheet; the ride's own sheet is
 * then collapsed.
 */
class ReductionSlider(val activity: Activity, val sheet: UpcomingRideSheet) {

    val dialog = BottomSheetDialog(activity)

    init {
        val list = LinearLayout(activity)
        list.orientation = LinearLayout.VERTICAL
        for (link in AppConfig.currentTerritory.booking.universalLinks) {
            val url = link.optString("url")
            val row = TextView(activity)
            row.text = link.optString("name").ifEmpty { url }
            row.setPadding(48, 36, 48, 36)
            row.setOnClickListener {
                dialog.dismiss()
                sheet.collapse()
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }
            list.addView(row)
        }
        dialog.setContentView(list)
    }
}
