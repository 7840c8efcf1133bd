/*
 * Dispatches one click handler by an integer mode to one of three behaviours, each casting the
 * three constructor arguments to the types that behaviour needs. Mode 0 toggles a calendar between
 * expanded and reduced layouts. Mode 1 validates and saves a server from an edit dialog. Any other
 * mode, negative values included, toggles the selection of a territory row. The casts throw if the
 * arguments do not match the mode, so each caller must pass them in the order its mode expects.
 */
package app.calendar

import android.content.Context
import android.util.Patterns
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import app.model.CustomServer
import io.ralbetia.models.frontend.server.PCustomServer
import io.ralbetia.models.frontend.server.PServer
import app.view.firstMonth
import app.view.getMonthIso
import extensions.hide
import extensions.show
import com.kizitonwose.calendarview.CalendarView
import di.providers.Analytics
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.date.views.DatePickerView as CalendarFragment
import io.ralbetia.padamvx.server_settings.ServerSettingsActivity
import io.ralbetia.padamvx.userinfo.account.territory.TerritorySelectionActivity
import io.ralbetia.padamvx.userinfo.account.territory.TerritoryViewHolder
import kotlin.jvm.internal.Ref
import org.threeten.bp.YearMonth as CalendarMonth
import java.util.ArrayList

class MultiClickListener(
    val first: Any,
    val second: Any?,
    val third: Any,
    val mode: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> runFragmentAutoCollapseSelection()
            1 -> runFragmentEditServerDialogSaveClick()
            else -> runFragmentListTerritoriesClick()
        }
    }

    /**
     * The BooleanRef is shared with the caller and holds the current layout. Each click flips it.
     * When it becomes true the calendar is expanded. If the first and last visible days fall in
     * one month, it scrolls to that month. Otherwise it scrolls to firstMonth() of the start
     * month, capped at endMonth. When it becomes false the calendar is reduced.
     */
    private fun runFragmentAutoCollapseSelection() {
        val fragment = this.first as CalendarFragment
        val isOpen = this.second as Ref.BooleanRef
        val endMonth = this.third as CalendarMonth

        with(fragment.view) {
            // Both visible days are read before the flag flips. If the calendar shows no day, the
            // method returns with the flag unchanged, so the flag stays in step with the layout.
            val startDateObj = findViewById<CalendarView>(R.id.calendarView).findFirstVisibleDay()?.date ?: return
            val endDateObj = findViewById<CalendarView>(R.id.calendarView).findLastVisibleDay()?.date ?: return
            isOpen.element = !isOpen.element // Switches from one mode to the other.
            if (isOpen.element) {
                // MODE SELECTION
                fragment.expandCalendarView()

                // Now scroll to selected date
                val sameMonth = startDateObj.getMonthIso() == endDateObj.getMonthIso()
                when {
                    sameMonth ->
                        // Selection under one month: just display this month on screen
                        findViewById<CalendarView>(R.id.calendarView).scrollToMonth(startDateObj.getMonthIso())
                    else ->
                        findViewById<CalendarView>(R.id.calendarView).scrollToMonth(
                            startDateObj.getMonthIso().firstMonth().let { firstMonth ->
                                // Never display a month after the end month
                                when {
                                    // YearMonth values compare in calendar order, so a computed
                                    // month later than endMonth is replaced by endMonth itself.
                                    firstMonth <= endMonth -> firstMonth
                                    else -> endMonth
                                }
                            }
                        )
                }
            } else {
                // MODE DISPLAY
                fragment.reduceCalendarView()

                // Scrolls to the first day that was visible before the layout was reduced, so that
                // day stays on screen.
                findViewById<CalendarView>(R.id.calendarView).scrollToDate(startDateObj)
            }
        }
    }

    /**
     * Checks run in order: an empty name, then an invalid URL. On the first failure an error is
     * set on that field and the dialog stays open. On success, the name is checked for duplicates
     * when it differs from the edited server's name. Then the old entry is removed, the new one is
     * stored, the list and title are refreshed and the dialog is dismissed.
     */
    private fun runFragmentEditServerDialogSaveClick() {
        val mContext = this.first as ServerSettingsActivity
        // A null value means a new server is being added. Its null name never equals the entered
        // name, so the duplicate check always runs for new servers.
        val mCustomServer = this.second as CustomServer?
        val mEditServerDialog = this.third as AlertDialog

        val serverName = mEditServerDialog.findViewById<EditText>(R.id.edit_server_name)!!.text.toString()
        val serverUrl = mEditServerDialog.findViewById<EditText>(R.id.edit_server_url)!!.text.toString()

        with(mContext) {
            when {
                serverName.isEmpty() -> {
                    mEditServerDialog.findViewById<EditText>(R.id.edit_server_name)!!.error = "You need to enter a server name !"
                    return
                }
                // matches() requires the whole text to fit Patterns.WEB_URL, not just a part of
                // it. Surrounding spaces therefore make it fail.
                !Patterns.WEB_URL.matcher(serverUrl).matches() -> {
                    mEditServerDialog.findViewById<EditText>(R.id.edit_server_url)!!.error = "This is not a valid web URL"
                    return
                }
                else -> {
                    val customServer = CustomServer(serverName, serverUrl)
                    // If we changed the name...
                    if (mCustomServer?.name != customServer.name) {
                        // The storage is the one the server list reads (Ralbetia's). Without one,
                        // the duplicate check is skipped and nothing is saved below.
                        val serverRepository = Analytics.getServerConfig().storage
                        if (serverRepository != null) {
                            // Check that a server with the new name doesn't already exist
                            val servers = ArrayList<PServer>()
                            // The name must be unique across built-in and custom servers (the
                            // storage lists both). The match is exact and case-sensitive.
                            servers.addAll(serverRepository.getServers())
                            val matchingServers = servers.filter { it.name == customServer.name }
                            if (matchingServers.isNotEmpty()) {
                                mEditServerDialog.findViewById<EditText>(R.id.edit_server_name)!!
                                    .error = "A server named $serverName already exist."
                                return
                            }
                        }
                    }

                    // Remove the edited server before saving its new version (the storage removes
                    // its own instance, so it is looked up by name and URL)
                    if (mCustomServer != null)
                        Analytics.getServerConfig().storage?.apply {
                            getServers().firstOrNull { it is PCustomServer && it.name == mCustomServer.name && it.url == mCustomServer.url }?.let { remove(it) }
                        }

                    // When the storage is null nothing is stored, but the list is still refreshed
                    // and the dialog is still dismissed.
                    val serverRepository = Analytics.getServerConfig().storage
                    serverRepository?.apply {
                        store(PCustomServer(customServer.name, customServer.url))
                    }
                    with(serverAdapter) {
                        // The list is rebuilt from the configuration's server list, not from the
                        // storage read above.
                        val routes = Analytics.getServerConfig().servers
                        updateServerList(routes)
                    }
                    updateActionBarTitle()
                    mEditServerDialog.dismiss()
                }
            }
        }
    }

    /**
     * Flips the row's selected state. On selection, the territory moves from the adapter's name
     * list into selectedTerritory, and any previous selection goes back into the list. The
     * validate button is then enabled and bound to this territory's key, the keyboard is hidden
     * and other rows are deselected. On deselection the button is only hidden.
     */
    private fun runFragmentListTerritoriesClick() {
        val mHolder = this.first as TerritoryViewHolder
        val mTerritoryName = this.second as String
        val mTerritoryKey = this.third as String

        with(mHolder) {
            // Toggle the selected state of the territory block
            val newState = !view.isSelected
            view.isSelected = newState
            with(mContext as TerritorySelectionActivity) {
                if (newState) {
                    // The position indexes territoryNames and is read before that list changes. It
                    // is also used below to tell this row apart from the other holders.
                    val position = bindingAdapterPosition

                    findViewById<PUIButtonPrimary>(R.id.btn_validate_territory).isEnabled = true

                    /* Set TerritoryThumbnailView Visible */
                    mTerritoryThumbnailView.setTerritory(mTerritoryName)
                    (mTerritoryThumbnailView.helper as View).findViewById<ImageView>(R.id.imageview_current_territory).show()
                    (mTerritoryThumbnailView.helper as View).findViewById<ImageView>(R.id.imageview_current_territory).setImageDrawable(
                        (mTerritoryThumbnailView.context as Context).getDrawable(R.drawable.bg_thumb_territory_transparent)
                    )
                    // Put the previously selected territory back into the list
                    mAdapter.selectedTerritory?.let { mAdapter.territoryNames.add(it) }
                    // Set the new selected
                    mAdapter.selectedTerritory = mAdapter.territoryNames[position]
                    // Remove it from the list
                    mAdapter.territoryNames.removeAt(position)

                    // The previous selection is appended at the end of the list, so the clicked
                    // index is still valid when it is read. For example, with names [A, B, C],
                    // previous selection X and a click at 1, the list becomes [A, B, C, X], B is
                    // selected, and the list ends as [A, C, X]. Items move at two places, so the
                    // whole list is redrawn.
                    mAdapter.notifyDataSetChanged()
                    // Add clickListener to the button
                    findViewById<PUIButtonPrimary>(R.id.btn_validate_territory).setOnClickListener(
                        ValidateClickListener(mTerritoryKey, 19, this)
                    )

                    val inputManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // Hide the soft keyboard
                    val localView = currentFocus
                    // currentFocus is null when no view has focus, and then there is no window
                    // token to hide the keyboard from.
                    if (localView != null)
                        inputManager.hideSoftInputFromWindow(localView.windowToken, 0)

                    // Deselect other items
                    mAdapter.holders.forEach { holder ->
                        if(holder.bindingAdapterPosition != position)
                            // Compares each holder against the position captured before the list
                            // changed.
                            holder.view.isSelected = false
                    }
                } else {
                    // Hide the validate button
                    findViewById<PUIButtonPrimary>(R.id.btn_validate_territory).hide()
                }
            }
        }
    }
}
