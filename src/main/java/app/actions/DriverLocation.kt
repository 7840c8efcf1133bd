package app.actions

import actions.DialogAction
import androidx.fragment.app.Fragment
import app.booking2.SessionManager
import di.providers.Analytics
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.managers.LocationHistoryManager

/**
 * What a dialog button does on a screen; kind 11, the account page's logout popup is confirmed:
 * the click is tracked on the popup, the suggestion history is cleared, the session signs out and
 * the app starts over.
 */
class DriverLocation(private val popup: String, private val kind: Int, private val fragment: Fragment) : DialogAction {
    override fun invoke() {
        Analytics.tracker?.logClick(popup, fragment.getString(R.string.CONFIRM), null, null)
        LocationHistoryManager.clearSuggestionHistory()
        Analytics.getSessionManager().logout(true)
        SessionManager.restart(fragment.requireActivity())
    }
}
