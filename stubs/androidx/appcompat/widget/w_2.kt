// Adapter: androidx.appcompat.widget.w_2 is appcompat's PopupMenu under its shrunk name, as SettingsClickListener 0
// opens it; e is its popup helper (menu.BusProfile) over the PopupMenu's own.
package androidx.appcompat.widget

import android.content.Context
import android.view.View
import menu.BusProfile

class w_2(context: Context, anchor: View) : PopupMenu(context, anchor) {
    @JvmField
    val e = BusProfile(mPopup, anchor)
}
