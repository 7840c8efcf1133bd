/*
 * A text button with an optional leading icon held in startIcon. Setting the icon places it as the
 * left compound drawable at its intrinsic size.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;


import app.ui.view.DisableableTextView;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;

public final class PUIButtonTextIcon extends DisableableTextView {
    /**
     * Stays null until setStartIcon is called, since the constructor does not read an icon from
     * attributes.
     */
    public Drawable startIcon;

    public PUIButtonTextIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonTextIcon);
        Intrinsics.checkNotNullParameter(context, "context");
        // A null attribute set skips the disabled-background check.
        if (attributeSet == null) {
            return;
        }
        if (!isEnabled() || disableButClickable) {
            setBackgroundResource(R.drawable.pui_bg_button_disabled);
        }
    }

    public final Drawable getStartIcon() {
        return this.startIcon;
    }

    public final void setStartIcon(Drawable drawable) {
        this.startIcon = drawable;
        // A null icon is stored but leaves any drawable already shown in place. A non-null icon
        // replaces all four compound drawables, clearing top, right and bottom.
        if (drawable != null) {
            setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }
}
