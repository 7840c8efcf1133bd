/*
 * Body text view themed with PUI2TextviewText. A boolean at index 0 of StyleableIds.eighthAttrs,
 * when true in XML, replaces the themed text colour with pui_text_disabled.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview;


import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;


import app.styles.StyleableIds;
import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewText extends AppCompatTextView {
    public PUITextviewText(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUI2TextviewText), attributeSet, 0);
        // When the flag is false, or no attributes are given, the theme's text colour stays,
        // because there is no else branch.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.eighthAttrs, 0, 0);
            boolean overrideColour = typedArray.getBoolean(0, false);
            typedArray.recycle();
            if (overrideColour) {
                setTextColor(ContextCompat.getColor(getContext(), R.color.pui_text_disabled));
            }
        }
    }
}
