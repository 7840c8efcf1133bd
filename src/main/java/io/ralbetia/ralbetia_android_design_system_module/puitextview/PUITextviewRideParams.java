/*
 * A themed text view that shows one leading icon chosen by an enum attribute. The constructor
 * reads an integer from StyleableIds.tenthAttrs and maps it to a FilterType by ordinal. For DATE,
 * SEAT or PERSONAL_ITEM it loads the matching drawable, tints the result of wrapping and mutating
 * it with pui_icon_tint, places the drawable in the left compound slot and sets
 * pui_ride_params_padding as the gap to the text. Any other FilterType, or a null attribute set,
 * leaves the view with only its style.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import C.DrawableUtils;

import K0.ColorResources;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import g3.Intrinsics;


import app.styles.StyleableIds;

import search.options.FilterType;
import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewRideParams extends AppCompatTextView {
    public PUITextviewRideParams(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewRideParams), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Without an attribute set there is no filter value to read, so no icon or padding is
        // added.
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.tenthAttrs, 0, 0);
            // Reads attribute index 0 with a default of 0, so an unset attribute selects the first
            // FilterType constant. The value is copied into i before recycle, which must come
            // after every read.
            int i = obtainStyledAttributes.getInt(0, 0);
            obtainStyledAttributes.recycle();
            FilterType[] values = FilterType.values();
            // The integer is an ordinal: 2 selects values()[2], and a value outside 0 to
            // values().length - 1 throws ArrayIndexOutOfBoundsException.
            FilterType filterType = values[i];
            if (filterType == FilterType.DATE) {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                Object lock = ColorResources.lock;
                Drawable drawable = ContextCompat.getDrawable(context2, R.drawable.pui_ic_date);
                Intrinsics.checkNotNull(drawable);
                // The tint is applied to the drawable returned by
                // DrawableUtils.wrap(drawable).mutate(). The drawable handed to
                // setCompoundDrawables below is the one loaded from resources.
                Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                ContextCompat.getColor(context2, R.color.pui_icon_tint);
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(context2, R.color.pui_icon_tint));
                // setCompoundDrawables keeps the drawable's current bounds, and a freshly loaded
                // drawable has empty bounds that draw nothing, so they are set to its intrinsic
                // size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                setCompoundDrawables(drawable, null, null, null);
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                setCompoundDrawablePadding(context3.getResources().getDimensionPixelOffset(R.dimen.pui_ride_params_padding));
                // Returns early, so DATE never reaches the SEAT and PERSONAL_ITEM checks below.
                return;
            }
            if (filterType == FilterType.SEAT) {
                Context context4 = getContext();
                Intrinsics.checkNotNullExpressionValue(context4, "context");
                Object lock = ColorResources.lock;
                Drawable drawable = ContextCompat.getDrawable(context4, R.drawable.pui_ic_seat);
                Intrinsics.checkNotNull(drawable);
                Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                ContextCompat.getColor(context4, R.color.pui_icon_tint);
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(context4, R.color.pui_icon_tint));
                // The first call sizes the drawable to its intrinsic width and height. The second
                // places the same drawable again with those bounds, giving the layout the DATE
                // branch gets.
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                setCompoundDrawables(drawable, null, null, null);
                Context context5 = getContext();
                Intrinsics.checkNotNullExpressionValue(context5, "context");
                setCompoundDrawablePadding(context5.getResources().getDimensionPixelOffset(R.dimen.pui_ride_params_padding));
            } else if (filterType == FilterType.PERSONAL_ITEM) {
                Context context6 = getContext();
                Intrinsics.checkNotNullExpressionValue(context6, "context");
                Object lock = ColorResources.lock;
                Drawable drawable = ContextCompat.getDrawable(context6, R.drawable.pui_ic_personal_item);
                Intrinsics.checkNotNull(drawable);
                Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                ContextCompat.getColor(context6, R.color.pui_icon_tint);
                DrawableCompat.setTint(wrapped, ContextCompat.getColor(context6, R.color.pui_icon_tint));
                setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                setCompoundDrawables(drawable, null, null, null);
                Context context7 = getContext();
                Intrinsics.checkNotNullExpressionValue(context7, "context");
                setCompoundDrawablePadding(context7.getResources().getDimensionPixelOffset(R.dimen.pui_ride_params_padding));
            }
        }
    }
}
