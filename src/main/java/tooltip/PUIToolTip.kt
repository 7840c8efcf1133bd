/*
 * The pui_tooltip layout is inflated into this view when it is constructed. Each setter then looks
 * up its child by id on every call, so setters work at any time after construction.
 */
package tooltip

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import io.ralbetia.padamvx.R

/**
 * A tooltip of the design system: an icon and a message on a background, in one row.
 */
open class PUIToolTip(context: Context, attributeSet: AttributeSet?) : FrameLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.pui_tooltip, this)
    }

    /**
     * The id is looked up anew on every call, and the result is null when no view in the inflated
     * layout has it.
     */
    open fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)

    fun setToolTipBackground(drawable: Drawable) {
        // The drawable goes on the inner container view, not on this FrameLayout.
        findViewById<View>(R.id.pui_tooltip_container).background = drawable
    }

    fun setToolTipIcon(drawable: Drawable) {
        findViewById<ImageView>(R.id.pui_tooltip_icon).setImageDrawable(drawable)
    }

    fun setTextColor(color: Int) {
        findViewById<TextView>(R.id.pui_tooltip_text).setTextColor(color)
    }

    fun setMessage(message: String) {
        findViewById<TextView>(R.id.pui_tooltip_text).text = message
    }
}
