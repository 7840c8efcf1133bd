package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Secondary button. It reads no custom attributes, so standard layout attributes apply.
 */
public final class PUIButtonSecondary extends t_2 {
    public PUIButtonSecondary(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonSecondary), attributeSet, 0);
    }
}
