/*
 * A status tooltip whose icon and text colour follow an Outcome value. The constructor sets the
 * container's vertical padding through the cached view lookup. setStatus can then be called at any
 * time, and each call replaces the icon and text colour set by the previous one.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui.tooltip.neutral;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;


import java.util.HashMap;

import app.outcome.Outcome;

import tooltip.PUIToolTip;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class PUIToolTipInfoStatus extends PUIToolTip {
    /**
     * Lazily created id-to-view map used by the lookup below; the constructor's padding call is
     * its first user.
     */
    public HashMap _$_findViewCache;

    // Looks up child views by id and caches them, including misses
    @Override // tooltip.PUIToolTip
    public final View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // Only a found view is served from the map later; a stored null reads back as null and
        // triggers a fresh findViewById.
        if (view == null) {
            view = findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    // Picks a tinted icon and a text colour for the given status
    public final void setStatus(Outcome infoStatus) {
        Intrinsics.checkNotNullParameter(infoStatus, "infoStatus");
        Drawable drawable;
        int colorRes;
        // Each branch picks a drawable and a colour resource, and the same colour is used for the
        // tint call and, after the switch, for the text. For example, FAILURE gives pui_ic_alert
        // with pui_status_failure for both.
        switch (infoStatus) {
            case SUCCESS:
                Context context = getContext();
                Intrinsics.checkNotNullExpressionValue(context, "context");
                drawable = ContextCompat.getDrawable(context, R.drawable.pui_ic_success);
                Drawable mutated = A0.a_2.f(drawable, drawable, "wrapped.mutate()");
                colorRes = R.color.pui_status_success;
                DrawableCompat.setTint(mutated, ContextCompat.getColor(context, R.color.pui_status_success));
                break;
            case FAILURE:
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                drawable = ContextCompat.getDrawable(context2, R.drawable.pui_ic_alert);
                Drawable mutated2 = A0.a_2.f(drawable, drawable, "wrapped.mutate()");
                colorRes = R.color.pui_status_failure;
                DrawableCompat.setTint(mutated2, ContextCompat.getColor(context2, R.color.pui_status_failure));
                break;
            // Any Outcome other than SUCCESS and FAILURE lands here and gets the info icon with
            // the neutral colour.
            default:
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                drawable = ContextCompat.getDrawable(context3, R.drawable.pui_ic_info);
                Drawable mutated3 = A0.a_2.f(drawable, drawable, "wrapped.mutate()");
                colorRes = R.color.pui_status_neutral;
                DrawableCompat.setTint(mutated3, ContextCompat.getColor(context3, R.color.pui_status_neutral));
                break;
        }
        setToolTipIcon(drawable);
        // colorRes is a resource id, so it is resolved to a colour value before being set.
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

    /**
     * Once super returns, a view with id pui_tooltip_container must be findable and must be a
     * LinearLayout, or the cast or setPadding fails. Its top and bottom padding become 10 pixels
     * and its left and right padding 0.
     */
    public PUIToolTipInfoStatus(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        ((LinearLayout) _$_findCachedViewById(R.id.pui_tooltip_container)).setPadding(0, 10, 0, 10);
    }
}
