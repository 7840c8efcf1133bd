/*
 * A primary text button. When attributes are present it reads a colour from the shared styleable
 * set, switches to the disabled background when needed, and passes the colour to
 * setAccessibleColor.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;


import app.styles.StyleableIds;

import app.ui.view.DisableableTextView;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public class PUIButtonPrimary extends DisableableTextView {
    public PUIButtonPrimary(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonPrimary);
        Intrinsics.checkNotNullParameter(context, "context");
        // With no attribute set the constructor stops here, so neither the disabled background nor
        // the accessible colour is applied.
        if (attributeSet == null) {
            return;
        }
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.fourthAttrs, 0, 0);
        // Index 0 of fourthAttrs holds the colour, with the primary colour as default. The value
        // is already an int, so recycling the array before using it is fine.
        int color = typedArray.getColor(0, ContextCompat.getColor(getContext(), R.color.pui_color_primary));
        typedArray.recycle();
        if (!isEnabled() || disableButClickable) {
            setBackgroundResource(R.drawable.pui_bg_button_disabled);
        }
        setAccessibleColor(color);
    }
}
