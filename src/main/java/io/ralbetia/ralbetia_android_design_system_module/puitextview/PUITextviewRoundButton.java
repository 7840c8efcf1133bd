/*
 * A TextView styled by PUITextviewRoundButton whose constructor sets the text colour that
 * PUIKitToolbox.determineContrastedColor returns for pui_color_primary.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;


import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g3.Intrinsics;


import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox;
import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewRoundButton extends TextView {
    public PUITextviewRoundButton(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewRoundButton), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // The argument is pui_color_primary itself, so the second comparison in setAccessibleColor
        // always matches and the text colour is always replaced.
        setAccessibleColor(ContextCompat.getColor(getContext(), R.color.pui_color_primary));
    }

    private final void setAccessibleColor(int i) {
        // The text colour changes only when i equals one of the four palette colours; any other
        // value leaves the style's text colour in place.
        if (i == ContextCompat.getColor(getContext(), R.color.pui_color_primary_dark) || i == ContextCompat.getColor(getContext(), R.color.pui_color_primary) || i == ContextCompat.getColor(getContext(), R.color.pui_color_secondary_dark) || i == ContextCompat.getColor(getContext(), R.color.pui_color_secondary)) {
            setTextColor(PUIKitToolbox.determineContrastedColor(i));
        }
    }
}
