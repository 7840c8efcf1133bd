package io.ralbetia.managers.tutorials

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import me.toptas.fancyshowcase.FancyShowCaseView

/**
 * Space left between the focused view and the card, for the arrow.
 */
private const val ARROW_SPACE = 48

private fun View.topOnScreen(): Int = IntArray(2).also { getLocationOnScreen(it) }[1]

/**
 * Puts the card just below the focused view.
 */
class AdjustTopTextRunnable(private val params: ConstraintLayout.LayoutParams, private val showCase: FancyShowCaseView,
                            private val focusView: View, private val textView: TextView) : Runnable {
    override fun run() {
        params.topMargin = focusView.topOnScreen() - (textView.parent as View).topOnScreen() + focusView.height + ARROW_SPACE
        textView.layoutParams = params
    }
}

/**
 * Puts the card just above the focused view.
 */
class AdjustBottomTextRunnable(private val params: ConstraintLayout.LayoutParams, private val showCase: FancyShowCaseView,
                               private val focusView: View, private val textView: TextView) : Runnable {
    override fun run() {
        params.topMargin = maxOf(0, focusView.topOnScreen() - (textView.parent as View).topOnScreen() - textView.height - ARROW_SPACE)
        textView.layoutParams = params
    }
}
