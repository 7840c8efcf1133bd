package io.ralbetia.padamvx.managers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.model.Announcement
import app.tracking.MarketingEventPresenter
import io.ralbetia.Ralbetia
import io.ralbetia.padamvx.App
import io.ralbetia.utils.show

/**
 * Loads the current in-app events and shows the first one not shown yet in the home screen's
 * banner, through the app's marketing presenter (its banner, click action and shown-events record).
 */
class PMarketingEventManager(private val activity: Activity) {

    fun getMarketingEvents(view: View) {
        Ralbetia.api.getMarketingEvents(
            success = { events -> events.firstOrNull { it.id !in shownEvents() }?.let { showEvent(view, Announcement(it.json)) } },
            failure = { _, _ -> })
    }

    private fun shownEvents(): List<Int> = App.ralbetiaStorage.getShownMarketingEvents() ?: emptyList()

    private fun showEvent(view: View, event: Announcement) {
        if (activity.isFinishing) return
        MarketingEventPresenter(activity as FragmentActivity).apply {
            this.view = view as ViewGroup
            parentScreenName = PVXAnalyticsManager.Screen.HOME.rawValue()
        }.showEvent(event)
        view.show()
    }
}
