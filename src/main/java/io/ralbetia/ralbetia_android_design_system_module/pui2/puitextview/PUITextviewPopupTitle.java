/*
 * Popup title text view themed with PUI2TextviewPopupTitle. When it is inflated with XML
 * attributes, it reads one boolean from StyleableIds.ninthAttrs and chooses between two colour
 * resources for its text.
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

public final class PUITextviewPopupTitle extends AppCompatTextView {
    public PUITextviewPopupTitle(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUI2TextviewPopupTitle), attributeSet, 0);
        // Without an attribute set, as when built from code, the text colour from the theme is
        // left unchanged.
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.ninthAttrs, 0, 0);
            // Index 0 of ninthAttrs; if the attribute is absent it reads as false, which selects
            // pui_color_outline.
            boolean alternateColour = typedArray.getBoolean(0, false);
            // The array is released as soon as the single boolean has been read, since nothing
            // else is taken from it.
            typedArray.recycle();
            if (alternateColour) {
                setTextColor(ContextCompat.getColor(getContext(), R.color.pui_popup_title_alternate));
            } else {
                setTextColor(ContextCompat.getColor(getContext(), R.color.pui_color_outline));
            }
        }
    }
}
