/*
 * Plain framework Button, not an AppCompatButton, whose constructor themes its context with
 * PUIButtonDropoff through a ContextThemeWrapper before the XML attributes apply.
 */
package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUIButtonDropoff extends Button {
    public PUIButtonDropoff(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonDropoff), attributeSet, 0);
    }
}
