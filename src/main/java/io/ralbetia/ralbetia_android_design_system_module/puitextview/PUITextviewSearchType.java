/*
 * A themed text view with optional start and end icons. The constructor reads two drawable
 * resource ids from StyleableIds.eleventhAttrs, index 1 for the start icon and index 0 for the end
 * icon, each defaulting to -1. It passes them to the int setters, which skip -1. Every setter
 * fixes the icon's size in pixels, 50x50 at the start and 35x35 at the end, and resets the gap to
 * pui_search_type_padding.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import K0.ColorResources;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import g3.Intrinsics;


import app.styles.StyleableIds;
import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.core.content.ContextCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewSearchType extends AppCompatTextView {
    public PUITextviewSearchType(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewSearchType), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.eleventhAttrs, 0, 0);
            // Start must be set before end. setStartIcon clears the other slots, while
            // setEndIcon(int) keeps the current left drawable, so the reverse order would drop the
            // end icon.
            setStartIcon(obtainStyledAttributes.getResourceId(1, -1));
            setEndIcon(obtainStyledAttributes.getResourceId(0, -1));
            // Both ids are read before recycle, after which the TypedArray may not be used.
            obtainStyledAttributes.recycle();
        }
    }

    public final void setEndIcon(int i) {
        if (i != -1) {
            Context context = getContext();
            Object lock = ColorResources.lock;
            Drawable endDrawable = ContextCompat.getDrawable(context, i);
            // If getDrawable yields null, the bounds step is skipped and the right slot is set
            // empty.
            if (endDrawable != null) {
                endDrawable.setBounds(0, 0, 35, 35);
            }
            // Keeps whatever is already in the left slot, so a start icon set earlier survives,
            // and clears top and bottom.
            setCompoundDrawables(getCompoundDrawables()[0], null, endDrawable, null);
            Context localContext = getContext();
            Intrinsics.checkNotNullExpressionValue(localContext, "context");
            setCompoundDrawablePadding(localContext.getResources().getDimensionPixelOffset(R.dimen.pui_search_type_padding));
        }
    }

    public final void setStartIcon(int i) {
        if (i != -1) {
            Context context = getContext();
            Object lock = ColorResources.lock;
            Drawable startDrawable = ContextCompat.getDrawable(context, i);
            if (startDrawable != null) {
                startDrawable.setBounds(0, 0, 50, 50);
            }
            // Clears the end, top and bottom slots, so a previously set end icon is removed.
            setCompoundDrawables(startDrawable, null, null, null);
            Context localContext = getContext();
            Intrinsics.checkNotNullExpressionValue(localContext, "context");
            setCompoundDrawablePadding(localContext.getResources().getDimensionPixelOffset(R.dimen.pui_search_type_padding));
        }
    }

    public final void setEndIcon(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "endDrawable");
        drawable.setBounds(0, 0, 35, 35);
        // Unlike setEndIcon(int), this overload clears the left slot, so a start icon set earlier
        // is removed.
        setCompoundDrawables(null, null, drawable, null);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.pui_search_type_padding));
    }

    public final void setStartIcon(Drawable drawable) {
        Intrinsics.checkNotNullParameter(drawable, "startDrawable");
        // Same 50x50 size and slot clearing as setStartIcon(int), but with no -1 check because the
        // caller supplies the drawable.
        drawable.setBounds(0, 0, 50, 50);
        setCompoundDrawables(drawable, null, null, null);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.pui_search_type_padding));
    }
}
