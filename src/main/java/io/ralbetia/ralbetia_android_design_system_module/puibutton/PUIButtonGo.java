package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;


import io.ralbetia.padamvx.R;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

/**
 * The search button of the home map. It reads no custom attributes, so standard layout attributes
 * apply.
 */
public final class PUIButtonGo extends AppCompatButton {
    public PUIButtonGo(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonGo), attributeSet, 0);
    }
}
