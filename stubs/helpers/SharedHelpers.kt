// Stand-in for helpers merged under one name by the shrinker: Compose's Path() factory, Kotlin's
// Collection.isNotEmpty, and showing or hiding a view.
package helpers

import android.graphics.Path
import android.view.View
import graphics.PathWrapper

object SharedHelpers {
    @JvmStatic
    fun newPath(): PathWrapper = PathWrapper(Path())

    @JvmStatic
    fun hasAny(items: Collection<*>): Boolean = items.isNotEmpty()

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }
}
