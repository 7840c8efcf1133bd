/*
 * Shorthands that hand views to ViewUtils' show, gone and title-style helpers.
 */
package app.views

import android.view.View
import android.widget.TextView
import views.ViewUtils

fun View.beVisible() = ViewUtils.show(this)

fun View.beGone() = ViewUtils.gone(this)

fun TextView.applyTitleStyle() = ViewUtils.setTitleStyle(this)
