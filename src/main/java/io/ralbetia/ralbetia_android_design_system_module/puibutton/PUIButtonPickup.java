/*
 * Plain framework Button, not an AppCompatButton, whose constructor themes its context with
 * PUIButtonPickup through a ContextThemeWrapper before the XML attributes apply.
 */
package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUIButtonPickup extends Button {
    public PUIButtonPickup(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonPickup), attributeSet, 0);
    }
}
