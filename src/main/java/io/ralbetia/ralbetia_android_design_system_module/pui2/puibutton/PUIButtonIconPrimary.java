/*
 * A primary icon button: the constructor tints the icon light, adds the primary background unless
 * a custom one exists, and always sets the accessible colour to the primary colour. Two setters
 * adjust the background alpha and the icon tint afterwards.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import app.ui.view.TintableImageView;

import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class PUIButtonIconPrimary extends TintableImageView {
    public PUIButtonIconPrimary(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonIconPrimary);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        tintWithColorRes(R.color.pui_icon_tint_light);
        if (!hasCustomBackground) {
            setBackgroundAndTint(R.drawable.pui_bg_icon_primary);
        }
        setAccessibleColor(ContextCompat.getColor(getContext(), R.color.pui_color_primary));
    }

    public final void setBackgroundAlpha(float alpha) {
        Drawable background = getBackground();
        Intrinsics.checkNotNullExpressionValue(background, "background");
        // alpha is a 0 to 1 fraction scaled to the 0 to 255 drawable range and truncated, so 0.5
        // gives 127. A missing background fails the null check first.
        background.setAlpha((int) ((alpha * 255) / 1));
    }

    public final void setIconTint(int colorId) {
        // colorId is a colour resource id resolved through the context; getDrawable() must return
        // an image or this call fails.
        getDrawable().setTint(ContextCompat.getColor(getContext(), colorId));
    }
}
