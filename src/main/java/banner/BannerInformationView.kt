/*
 * Inflates the banner layout into this LinearLayout and wires its close image to hide the whole
 * banner. Its setters restyle the background, icon and text found inside it.
 */
package banner

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import io.ralbetia.padamvx.R

/**
 * A banner of the design system: an icon, a message and a close image that hides the banner.
 */
open class BannerInformationView(context: Context, attributeSet: AttributeSet?) : LinearLayout(context, attributeSet) {

    init {
        View.inflate(context, R.layout.pui_banner_information, this)
        findViewById<View>(R.id.imageView_close_banner).setOnClickListener { visibility = View.GONE }
    }

    /**
     * Runs a plain findViewById on each call; it is open, so a subclass can replace the lookup.
     */
    open fun findCachedViewById(i: Int): View? = findViewById(i)

    /**
     * The text and icon are looked up on every access, not held in fields.
     */
    private val text: TextView
        get() = findViewById(R.id.pui_banner_text)

    private val icon: ImageView
        get() = findViewById(R.id.pui_banner_icon)

    fun setBannerBackground(drawable: Drawable) {
        background = drawable
    }

    fun setBannerIcon(drawable: Drawable) {
        icon.setImageDrawable(drawable)
    }

    fun setBannerIconColor(color: Int) {
        // This needs an icon already set, or it does nothing. The mutate call keeps the tint off
        // other users of the same drawable.
        icon.drawable?.let { icon.setImageDrawable(DrawableCompat.wrap(it.mutate()).also { wrapped -> DrawableCompat.setTint(wrapped, color) }) }
    }

    fun setBannerTextSize(size: Float) {
        text.textSize = size
    }

    fun setBannerTextTypeface(fontRes: Int) {
        text.typeface = ResourcesCompat.getFont(context, fontRes)
    }

    fun setBannerText(message: String) {
        text.text = message
    }
}
