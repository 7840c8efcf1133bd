package io.ralbetia.padamvx.managers

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PMarketingEvent
import io.ralbetia.padamvx.App
import io.ralbetia.utils.show
import org.json.JSONArray

/**
 * Loads the current in-app events and shows the first one not shown yet in the screen's banner,
 * then records it as shown.
 */
class PMarketingEventManager(private val activity: Activity) {

    fun getMarketingEvents(view: View) {
        Ralbetia.api.getMarketingEvents(
            success = { events -> events.firstOrNull { it.id !in shownEvents() }?.let { showEvent(view, it) } },
            failure = { _, _ -> })
    }

    private fun shownEvents(): List<Int> = App.ralbetiaStorage.getShownMarketingEvents() ?: emptyList()

    private fun showEvent(view: View, event: PMarketingEvent) {
        if (activity.isFinishing) return
        val banner = view as ViewGroup
        banner.removeAllViews()
        banner.addView(TextView(activity).apply { text = "${event.shortTitle}\n${event.shortText}" })
        banner.show()
        val ids = JSONArray(shownEvents() + event.id)
        App.ralbetiaStorage.preferences.edit().putString("shown_marketing_events", ids.toString()).apply()
    }
}
