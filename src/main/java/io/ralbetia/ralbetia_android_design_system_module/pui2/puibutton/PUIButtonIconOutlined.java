/*
 * An outlined icon button built on the tintable image base with its own style resource.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.view.TintableImageView;

import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;

public final class PUIButtonIconOutlined extends TintableImageView {
    public PUIButtonIconOutlined(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonIconOutlined);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // The outline tint is applied before the custom-background check, so the icon is tinted
        // even when the default outlined background is skipped.
        tintWithColorRes(R.color.pui_color_outline);
        if (hasCustomBackground) {
            return;
        }
        setBackgroundAndTint(R.drawable.pui_bg_icon_outlined);
    }
}
