package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import K0.g_2;

import android.content.Context;
import android.util.AttributeSet;

import g3.b_2;

import app.ui.view.DisableableTextView;

public final class PUIButtonSecondary extends DisableableTextView {
    public PUIButtonSecondary(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 2131951944);
        b_2.z(context, "context");
        b_2.z(attributeSet, "attributeSet");
        // Disabled, or styled as disabled while still clickable: only the background changes here.
        if (!isEnabled() || disableButClickable) {
            setBackgroundResource(2131165894);
        }
        setAccessibleColor(g_2.b(getContext(), 2131034176));
    }
}
