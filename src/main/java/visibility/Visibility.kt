package visibility

import android.graphics.Rect
import android.view.View

/** True when some part of the view is shown on the screen. */
fun isOnScreen(view: View): Boolean = view.isShown && view.getGlobalVisibleRect(Rect())
