/*
 * Button themed with PUIButtonArrow. When the XML boolean at index 1 of StyleableIds.secondAttrs
 * is true, it places a tinted arrow drawable in the right compound slot. The tint comes from index
 * 0 of the same attributes and defaults to pui_icon_tint. The drawable is stored in arrowDrawable,
 * and the padding between text and arrow comes from pui_arrow_padding.
 */
package io.ralbetia.ralbetia_android_design_system_module.puibutton;

import C.P_2;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;



import app.styles.StyleableIds;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

public final class PUIButtonArrow extends AppCompatButton {
    /**
     * Stays null when the arrow flag is false, so the compound-drawable calls below set no
     * drawable on any side.
     */
    public Drawable arrowDrawable;

    public PUIButtonArrow(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUIButtonArrow), attributeSet, 0);
        // All attribute handling, padding included, runs only for XML inflation; with a null
        // attribute set the button gets no arrow and keeps its default drawable padding.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.secondAttrs, 0, 0);
            boolean showArrow = obtainStyledAttributes.getBoolean(1, false);
            int color = obtainStyledAttributes.getColor(0, ContextCompat.getColor(getContext(), R.color.pui_icon_tint));
            obtainStyledAttributes.recycle();
            if (showArrow) {
                Context viewContext = getContext();
                Drawable drawable = ContextCompat.getDrawable(viewContext, R.drawable.pui_ic_arrow);
                Intrinsics.checkNotNull(drawable);
                Drawable mutate = P_2.g1(drawable).mutate();
                ContextCompat.getColor(viewContext, R.color.pui_icon_tint);
                DrawableCompat.setTint(mutate, ContextCompat.getColor(viewContext, R.color.pui_icon_tint));
                this.arrowDrawable = drawable;
                // The last tint on the stored drawable is the attribute colour, so an XML colour
                // wins, and without one it is pui_icon_tint.
                DrawableCompat.setTint(drawable, color);
            }
            setCompoundDrawablesWithIntrinsicBounds((Drawable) null, (Drawable) null, this.arrowDrawable, (Drawable) null);
            // setCompoundDrawables uses each drawable's current bounds, which the call above has
            // just set to the drawable's intrinsic size.
            setCompoundDrawables((Drawable) null, (Drawable) null, this.arrowDrawable, (Drawable) null);
            // getDimensionPixelOffset truncates the dimension to whole pixels.
            setCompoundDrawablePadding(getContext().getResources().getDimensionPixelOffset(R.dimen.pui_arrow_padding));
        }
    }
}
