// Adapter: menu.BusProfile is appcompat's MenuPopupHelper under the app's renamed copy; forwards to the served one.
package menu

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper

class BusProfile(private val helper: MenuPopupHelper, val anchorView: View?) {

    fun isShowing(): Boolean = helper.isShowing

    /** Shows the popup at its anchor, moved by the offsets when useOffsets is set. */
    fun showPopup(xOffset: Int, yOffset: Int, useOffsets: Boolean, showTitle: Boolean) {
        if (useOffsets) helper.show(xOffset, yOffset) else helper.show()
    }
}
