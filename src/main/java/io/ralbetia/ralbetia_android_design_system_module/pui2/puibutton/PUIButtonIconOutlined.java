package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.view.TintableImageView;

import g3.b_2;

public final class PUIButtonIconOutlined extends TintableImageView {
    public PUIButtonIconOutlined(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2131951940);
        b_2.z(context, "context");
        b_2.z(attributeSet, "attributeSet");
        // The icon tint is applied even when the layout gives its own background.
        tintWithColorRes(2131034884);
        // Only the default background is skipped for a custom one.
        if (hasCustomBackground) {
            return;
        }
        setBackgroundAndTint(2131165888);
    }
}
