// Adapter onto appcompat's PopupMenu and MenuPopupHelper: the members the app's popup click (SettingsClickListener 0)
// reads by the names it uses: e = the PopupMenu's MenuPopupHelper (its mPopup), anchorView = the helper's anchor
// (mAnchorView), showPopup = the helper's own showPopup; each forwards to the real class's field or method.
package androidx.appcompat.widget

import android.view.View
import androidx.appcompat.view.menu.MenuPopupHelper

val PopupMenu.e: MenuPopupHelper get() = mPopup

val MenuPopupHelper.anchorView: View?
    get() = MenuPopupHelper::class.java.getDeclaredField("mAnchorView").let {
        it.isAccessible = true
        it.get(this) as View?
    }

fun MenuPopupHelper.showPopup(xOffset: Int, yOffset: Int, useOffsets: Boolean, showTitle: Boolean) {
    MenuPopupHelper::class.java.getDeclaredMethod("showPopup", Int::class.java, Int::class.java,
        Boolean::class.java, Boolean::class.java).let {
        it.isAccessible = true
        it.invoke(this, xOffset, yOffset, useOffsets, showTitle)
    }
}
