package app.credits

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import config.AppConfig

/**
 * A credit pack row of the credits shop (credits_view_item): prices in the territory's currency,
 * a tap reports the pack to the listener.
 */
class CreditsHolder(
    context: Context?,
    @JvmField val rowView: View,
    @JvmField val listener: CreditsListener?
) : RecyclerView.ViewHolder(rowView) {

    @JvmField val context: Context = context ?: rowView.context

    @JvmField val currency: String = AppConfig.currency()
}
