package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import io.ralbetia.padamvx.R;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * The search button of the home map. It reads no custom attributes, so standard layout attributes
 * apply.
 */
public final class PUIButtonGo extends t_2 {
    public PUIButtonGo(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonGo), attributeSet, 0);
    }
}
