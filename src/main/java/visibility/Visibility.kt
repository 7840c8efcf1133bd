package visibility

import android.view.View
import io.ralbetia.utils.isVisible

/** True when the view is set visible: the Toolbox check under this name. */
fun isOnScreen(view: View): Boolean = view.isVisible
