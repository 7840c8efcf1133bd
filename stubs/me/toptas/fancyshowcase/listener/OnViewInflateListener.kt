// Stand-in for OnViewInflateListener (me.toptas.fancyshowcase; see FancyShowCaseView).
package me.toptas.fancyshowcase.listener

import android.view.View

interface OnViewInflateListener {
    fun onViewInflated(view: View)
}
