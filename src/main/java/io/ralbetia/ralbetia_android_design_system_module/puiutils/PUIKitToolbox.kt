package io.ralbetia.ralbetia_android_design_system_module.puiutils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.graphics.ColorUtils
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Colour helpers of the design system.
 */
object PUIKitToolbox {

    /**
     * Black or white, whichever reads better on the given background colour.
     */
    @JvmStatic
    fun determineContrastedColor(backgroundColor: Int): Int =
        if (ColorUtils.calculateLuminance(backgroundColor) > 0.5) Color.BLACK else Color.WHITE

    /**
     * A copy of the drawable tinted with the colour, so other users of the drawable keep theirs.
     */
    @JvmStatic
    fun tintWithColor(context: Context, drawable: Drawable, color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
}
