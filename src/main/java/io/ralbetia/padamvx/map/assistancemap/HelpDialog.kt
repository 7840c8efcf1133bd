/*
 * Shows a help popup built from an inflated layout, logging an appear event, then offering up to
 * two info links. onCreateDialog inflates the view into mView before initView runs, so every
 * helper reads the same inflated view. Both link rows are removed first and each reappears only
 * when its territory parameter URL is non-null. Tapping a row logs a click and passes that row's
 * title and URL to the listener.
 */
package io.ralbetia.padamvx.map.assistancemap

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import io.ralbetia.Ralbetia
import io.ralbetia.managers.analytics.PAnalyticsManager
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.PVXAnalyticsManager
import io.ralbetia.utils.remove
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

class HelpDialog(
    private val listener: HelpDialogDelegate,
    private val parentScreenName: String
) : DialogFragment() {

    /**
     * Assigned in onCreateDialog; reading it before that throws, because it is lateinit.
     */
    private lateinit var mView: View

    val VIEW_NAME = PVXAnalyticsManager.View.STANDARD_POPUP.rawValue()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        mView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_help, null)
        initView()
        // show() both builds and displays the dialog, so it is already on screen when returned.
        return AlertDialog
            .Builder(requireContext())
            .setView(mView)
            .show()
    }

    //region init methods

    private fun initView() {

        // The appear event records the calling screen and the ABOUT label as its type.
        Ralbetia.analyticsManager?.track(
            VIEW_NAME, PAnalyticsManager.EventType.APPEAR,
            hashMapOf(
                Pair(PAnalyticsManager.DataType.FROM.content, parentScreenName),
                Pair(PAnalyticsManager.DataType.TYPE.content, requireContext().getString(R.string.ABOUT))
            )
        )

        // title

        initTitle()

        // zone
        mView.findViewById<TextView>(R.id.tv_help_info_zone).remove()

        // service
        mView.findViewById<TextView>(R.id.tv_help_info_service).remove()

        // parameter
        ParametersManager.currentTerritoryInfoServiceParam?.let { initInfoServiceAction(it) }
        // Both rows were removed above, so a row stays hidden when its parameter is null; the
        // service row is set up just before this one.
        ParametersManager.currentTerritoryInfoZoneParam?.let { initInfoZoneAction(it) }
    }

    /**
     * Styles the title in code as bold, 18sp text in colorText, on top of the layout's defaults.
     */
    private fun initTitle() {
        mView.findViewById<TextView>(R.id.tv_help_title).text = getString(R.string.LABEL_HELP)

        mView.findViewById<TextView>(R.id.tv_help_title).typeface = Typeface.DEFAULT_BOLD
        mView.findViewById<TextView>(R.id.tv_help_title).textSize = 18F
        mView.findViewById<TextView>(R.id.tv_help_title).setTextColor(
            ContextCompat.getColor(requireContext(), R.color.colorText)
        )
    }

    /**
     * The same title string is the row's label and the title handed to the listener.
     */
    private fun initInfoZoneAction(url: String) {
        val title = getString(R.string.ACTION_INFO_SERVICE_ZONE)

        mView.findViewById<TextView>(R.id.tv_help_info_zone).text = title
        mView.findViewById<TextView>(R.id.tv_help_info_zone).show()

        mView.findViewById<TextView>(R.id.tv_help_info_zone).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, it.stringTag())
            manageInfoClicked(title, url)
        }
    }

    /**
     * Same pattern as the zone row, using the operation label and the service URL.
     */
    private fun initInfoServiceAction(url: String) {
        val title = getString(R.string.ACTION_INFO_SERVICE_OPERATION)

        mView.findViewById<TextView>(R.id.tv_help_info_service).text = title
        mView.findViewById<TextView>(R.id.tv_help_info_service).show()

        mView.findViewById<TextView>(R.id.tv_help_info_service).setOnClickListener {
            Ralbetia.analyticsManager?.trackClic(VIEW_NAME, it.stringTag())
            manageInfoClicked(title, url)
        }
    }

    //endregion

    private fun manageInfoClicked(title: String, url: String) {
        // Opening the URL is left to the listener; nothing here dismisses the dialog.
        listener.onInfoClicked(title, url)
    }
}
