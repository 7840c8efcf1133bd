package io.ralbetia.padamvx.utils.views.settings

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.ralbetia.padamvx.R

interface ItemSettingsDelegate {
    fun onClickView(view: View)
}

/**
 * One settings row (icon and title) put into its container; a tap hands the row, tagged with the
 * given tag, to the delegate.
 */
class ItemSettingsView(
    context: Context,
    container: ViewGroup,
    tag: String,
    icon: Drawable?,
    title: String,
    delegate: ItemSettingsDelegate
) {
    val view: View = LayoutInflater.from(context).inflate(R.layout.view_item_settings, container, false)

    init {
        container.removeAllViews()
        container.addView(view)
        view.tag = tag
        view.findViewById<ImageView>(R.id.imageView_item_settings).setImageDrawable(icon)
        view.findViewById<TextView>(R.id.tv_item_settings).text = title
        view.setOnClickListener { delegate.onClickView(it) }
    }
}
