package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Small text button. No custom attributes are read here.
 */
public final class PUIButtonTextSmall extends t_2 {
    public PUIButtonTextSmall(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonTextSmall), attributeSet, 0);
    }
}
