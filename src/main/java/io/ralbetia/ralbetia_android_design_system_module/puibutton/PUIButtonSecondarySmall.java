/*
 * AppCompatButton whose constructor wraps the incoming context in a ContextThemeWrapper with the
 * PUIButtonSecondarySmall style, so that theme applies before the XML attributes are read.
 */
package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import android.content.Context;
import android.util.AttributeSet;


import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

public final class PUIButtonSecondarySmall extends AppCompatButton {
    public PUIButtonSecondarySmall(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonSecondarySmall), attributeSet, 0);
    }
}
