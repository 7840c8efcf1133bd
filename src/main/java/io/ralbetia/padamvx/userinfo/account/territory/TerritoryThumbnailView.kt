/*
 * Builds the side menu's territory row inside a given parent, shows the area name in bold, and
 * forwards taps on the row to the menu listener. updateCurrentTerritory can later swap the name in
 * place.
 */
package io.ralbetia.padamvx.userinfo.account.territory

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.MenuNavigationListener
import io.ralbetia.utils.hide
import io.ralbetia.utils.stringTag

/**
 * The side menu's current-territory row: a title over the territory's name; a tap asks the
 * listener for territory selection.
 */
class TerritoryThumbnailView(activity: Activity, parent: ViewGroup, areaName: String, private val listener: MenuNavigationListener) {

    /**
     * With attachToRoot true, inflate returns the parent itself, so later lookups search the whole
     * parent.
     */
    private val view = LayoutInflater.from(activity).inflate(R.layout.view_territory_header, parent, true)

    init {
        view.findViewById<TextView>(R.id.textView_territory_title).text = activity.getString(R.string.LABEL_TERRITORY_TITLE)
        view.findViewById<TextView>(R.id.textView_current_territory).setTypeface(Typeface.DEFAULT_BOLD)
        view.findViewById<ImageView>(R.id.imageview_current_territory).hide()
        updateCurrentTerritory(areaName)
        val row = view.findViewById<ViewGroup>(R.id.block_current_territory_row)
        // This tag is what the listener receives, read back through stringTag on each tap.
        row.tag = "block_current_territory"
        row.setOnClickListener { listener.onClickTerritoryItem(it.stringTag()) }
    }

    fun updateCurrentTerritory(areaName: String) {
        view.findViewById<TextView>(R.id.textView_current_territory).text = areaName
    }
}
