/*
 * AppCompatButton whose constructor wraps the incoming context in a ContextThemeWrapper with the
 * PUIButtonTextSmall style, so that theme applies before the XML attributes are read.
 */
package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;


import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

public final class PUIButtonTextSmall extends AppCompatButton {
    public PUIButtonTextSmall(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonTextSmall), attributeSet, 0);
    }
}
