package io.ralbetia.padamvx.userinfo.account.notificationsettings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.model.Settings2
import io.ralbetia.padamvx.R

/**
 * The customer's notification preferences: one row a notification group (its key as sent by the
 * server), with a switch a channel (push, email, sms...). A switch changed by the user goes to
 * [listener]; with [isEditable] false the switches only show the values.
 */
class NotificationSettingsAdapter(
    private val context: Context,
    private val listener: NotificationSettingsListener,
    settings: List<*>,
    private val isEditable: Boolean
) : RecyclerView.Adapter<NotificationSettingsAdapter.SettingHolder>() {

    private val settings = settings.map { it as Settings2 }

    class SettingHolder(view: View) : RecyclerView.ViewHolder(view) {
        val label: TextView = view.findViewById(R.id.tv_notification_group)
        val channels: LinearLayout = view.findViewById(R.id.block_notification_channels)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SettingHolder(LayoutInflater.from(context).inflate(R.layout.item_notification_setting, parent, false))

    override fun getItemCount() = settings.size

    override fun onBindViewHolder(holder: SettingHolder, position: Int) {
        val setting = settings[position]
        holder.label.text = setting.label
        holder.channels.removeAllViews()
        for ((channel, enabled) in setting.flags) {
            val switch = SwitchCompat(context)
            switch.text = channel as String
            switch.isChecked = enabled as Boolean
            switch.isEnabled = isEditable
            switch.setOnCheckedChangeListener { _, checked ->
                @Suppress("UNCHECKED_CAST")
                (setting.flags as HashMap<String, Boolean>)[channel] = checked
                listener.onChannelChanged(setting, channel, checked)
            }
            holder.channels.addView(switch)
        }
    }
}

/** Told when the user turns a channel of a notification group on or off. */
interface NotificationSettingsListener {
    fun onChannelChanged(setting: Settings2, channel: String, enabled: Boolean)
}
