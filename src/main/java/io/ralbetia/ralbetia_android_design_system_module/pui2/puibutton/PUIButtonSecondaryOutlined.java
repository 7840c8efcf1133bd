package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import K0.g_2;

import android.content.Context;
import android.util.AttributeSet;

import g3.b_2;

import app.ui.view.DisableableTextView;
import io.ralbetia.ralbetia_android_design_system_module.R;

public final class PUIButtonSecondaryOutlined extends DisableableTextView {
    public PUIButtonSecondaryOutlined(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonSecondaryOutlined);
        b_2.z(context, "context");
        b_2.z(attributeSet, "attributeSet");
        // Disabled, or styled as disabled while still clickable: swaps both background and text
        // colour.
        if (!isEnabled() || disableButClickable) {
            setBackgroundResource(R.drawable.pui_bg_button_outlined_disabled);
            setTextColor(g_2.b(getContext(), R.color.pui_text_disabled));
        }
    }
}
