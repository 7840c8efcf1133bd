/*
 * An information-styled tooltip view: its constructor loads the tooltip background and icon
 * drawables, hands them to the inherited setters, and gives the text the same information colour
 * used for the icon tint. The cache method returns child views by id from a map that is created on
 * first use.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui.tooltip.information;

import C.P_2;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;


import java.util.HashMap;

import tooltip.PUIToolTip;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class PUIToolTipInformation extends PUIToolTip {
    /**
     * Id-to-view map, null until the first lookup; keys are boxed view ids.
     */
    public HashMap _$_findViewCache;

    public PUIToolTipInformation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.pui_bg_tooltip);
        // Construction fails here if the background drawable cannot be loaded, so
        // setToolTipBackground never receives null.
        Intrinsics.checkNotNull(drawable);
        setToolTipBackground(drawable);
        Drawable drawable2 = ContextCompat.getDrawable(context, R.drawable.pui_ic_tooltip);
        Intrinsics.checkNotNull(drawable2);
        // Tint a mutable wrapped copy of the icon
        Drawable mutate = P_2.g1(drawable2).mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "wrapped.mutate()");
        // The tint and the text colour below come from the same colour resource, so icon and text
        // match.
        DrawableCompat.setTint(mutate, ContextCompat.getColor(context, R.color.pui_tooltip_information));
        setToolTipIcon(drawable2);
        setTextColor(ContextCompat.getColor(context, R.color.pui_tooltip_information));
    }

    // Looks up child views by id and caches them, including misses
    @Override // tooltip.PUIToolTip
    public final View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A null result is stored too, but get then returns null for it again, so the next call
        // repeats the search; only found views are reused.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
