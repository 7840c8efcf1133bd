package extensions

import android.view.View
import views.ViewUtils

/** The View visibility extensions the app's screens import from here; the work is views.ViewUtils'. */
fun View.show() = ViewUtils.show(this)

fun View.hide() = ViewUtils.hide(this)

/** A new ArrayList with the items, in their order. */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ViewUtils.toArrayList(this)
