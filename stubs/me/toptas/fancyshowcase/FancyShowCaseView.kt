// Stand-in for FancyShowCaseView (me.toptas.fancyshowcase), the tutorial-overlay library, which no
// registry serves. It shows a plain overlay in the builder's background colour over the activity,
// holding the custom view (or the title), and goes away on a tap. The focus shape and animations
// are not drawn. The project's partial copy of the library (app/showcase, app/spotlight) stays out of
// the build (see the README).
package me.toptas.fancyshowcase

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import me.toptas.fancyshowcase.listener.OnViewInflateListener

class FancyShowCaseView private constructor(private val activity: Activity, private val builder: Builder) : FrameLayout(activity) {

    /**
     * Called once the overlay is gone; the queue uses it to show the next one.
     */
    internal var onDismissed: (() -> Unit)? = null

    fun show() {
        if (parent != null) return
        setBackgroundColor(builder.backgroundColor)
        val layout = builder.customViewLayout
        if (layout != null) {
            // The listener gets the custom view itself (inflating into this would hand back the overlay).
            val view = LayoutInflater.from(activity).inflate(layout, this, false)
            addView(view)
            builder.inflateListener?.onViewInflated(view)
        } else {
            addView(TextView(activity).apply {
                text = builder.title
                gravity = builder.titleGravity
            }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, builder.titleGravity))
        }
        setOnClickListener { hide() }
        (activity.window.decorView as ViewGroup).addView(this, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun hide() {
        (parent as? ViewGroup)?.removeView(this)
        onDismissed?.invoke()
    }

    class Builder(private val activity: Activity) {
        internal var backgroundColor = 0
        internal var title: String? = null
        internal var titleGravity = Gravity.CENTER
        internal var customViewLayout: Int? = null
        internal var inflateListener: OnViewInflateListener? = null

        fun focusOn(view: View) = this
        fun disableFocusAnimation() = this
        fun enableAutoTextPosition() = this
        fun backgroundColor(color: Int) = apply { backgroundColor = color }
        fun titleSize(size: Int, unit: Int) = this
        fun title(title: String) = apply { this.title = title }
        fun titleGravity(gravity: Int) = apply { titleGravity = gravity }
        fun focusShape(shape: FocusShape) = this
        fun roundRectRadius(radius: Int) = this
        fun fitSystemWindows(fit: Boolean) = this

        fun customView(layout: Int, listener: OnViewInflateListener) = apply {
            customViewLayout = layout
            inflateListener = listener
        }

        fun build() = FancyShowCaseView(activity, this)
    }
}
