package app.notification

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A notify contact row (item_notification_contact_row) of the screen that lists them. */
class NotifyContactViewHolder(
    @JvmField val rowView: View,
    @JvmField val listener: NotifyContactListener
) : RecyclerView.ViewHolder(rowView)
