package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import l.e_2;

/**
 * Drop-off button. A plain framework Button with no custom attributes.
 */
public final class PUIButtonDropoff extends Button {
    public PUIButtonDropoff(Context context, AttributeSet attributeSet) {
        super(new e_2(context, 2131951988), attributeSet, 0);
    }
}
