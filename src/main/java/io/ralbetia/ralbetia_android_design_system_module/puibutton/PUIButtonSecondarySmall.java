package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.t_2;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

/**
 * Small secondary button. Only standard layout attributes can adjust its styled defaults.
 */
public final class PUIButtonSecondarySmall extends t_2 {
    public PUIButtonSecondarySmall(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonSecondarySmall), attributeSet, 0);
    }
}
