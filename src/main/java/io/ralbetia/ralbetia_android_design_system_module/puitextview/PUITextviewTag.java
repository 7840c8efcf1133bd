/*
 * A themed text view that shows one left icon, tinted from a colour resource id, picked either by
 * a SortKey type or given directly. The three-argument constructor sets defaults and reads type,
 * icon and tint from StyleableIds.twelfthAttrs. It then loads and tints the built-in icon for
 * DATE, TRAVEL_TIME, WALKING_TIME or PASSENGER, and lets an icon from the attributes replace it.
 * setIcon is the one place that shows a drawable and records it in icon, and tintIcon reads
 * iconTint, so a tint change must come before tintIcon to take effect.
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

import search.options.SortKey;
import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewTag extends AppCompatTextView {

    /**
     * The drawable last passed to setIcon. It is null until one is set, which the constructor does
     * only when the type or the icon attribute provides one.
     */
    public Drawable icon;
    /**
     * Read when an icon is tinted and passed to ContextCompat.getColor as the colour argument.
     */
    public int iconTint;

    /**
     * Set from the type attribute. setType only stores it and does not change the icon shown.
     */
    public SortKey type;

    public PUITextviewTag(Context context, AttributeSet attributeSet) {
        // The flags value 4 has bit 2 clear (4 & 2 == 0), so the attribute set is kept and the
        // attributes are read.
        this(context, attributeSet, 4);
    }

    /**
     * Puts the icon in the left slot and clears the other three. The first call sizes it to its
     * intrinsic bounds, the second places it again with those bounds, and the gap is
     * pui_tag_padding in whole pixels.
     */
    private final void setDrawable(Drawable drawable) {
        setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        setCompoundDrawables(drawable, null, null, null);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        setCompoundDrawablePadding(context.getResources().getDimensionPixelOffset(R.dimen.pui_tag_padding));
    }

    /**
     * The tint colour comes from the resource id in iconTint at call time; a later setIconTint
     * does not recolour an icon already tinted.
     */
    public final void tintIcon(Drawable drawable) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        int tint = this.iconTint;
        // The tint goes to the drawable returned by wrap(...).mutate(); the drawable argument is
        // what setIcon shows and stores.
        Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
        Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, tint));
        setIcon(drawable);
    }

    public final Drawable getIcon() {
        return this.icon;
    }

    public final int getIconTint() {
        return this.iconTint;
    }

    public final SortKey getType() {
        return this.type;
    }

    /**
     * Shows the drawable, then records it in icon for getIcon and for the constructor's final
     * placement step.
     */
    public final void setIcon(Drawable drawable) {
        Intrinsics.checkNotNull(drawable);
        setDrawable(drawable);
        this.icon = drawable;
    }

    /**
     * Stores a colour resource id, not a colour value, and is used only by the next tintIcon call.
     */
    public final void setIconTint(int i) {
        this.iconTint = i;
    }

    public final void setType(SortKey sortKey) {
        Intrinsics.checkNotNullParameter(sortKey, "<set-?>");
        this.type = sortKey;
    }

    public PUITextviewTag(Context context, AttributeSet attributeSet, int i) {
        // Bit 2 of the flags discards the attribute set. With i = 6, 6 & 2 == 2, so super gets
        // null and firstSet below is null, leaving only the defaults.
        super(new ContextThemeWrapper(context, R.style.PUITextviewTag), (i & 2) != 0 ? null : attributeSet, 0);
        AttributeSet firstSet;
        Intrinsics.checkNotNullParameter(context, "context");
        if ((i & 2) != 0) {
            firstSet = null;
        } else {
            firstSet = attributeSet;
        }
        // Default tint and type, before the attributes are read so that they can replace them
        this.iconTint = R.color.pui_icon_tint;
        this.type = SortKey.NONE;
        if (firstSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(firstSet, StyleableIds.twelfthAttrs, 0, 0);
            // The type attribute is an ordinal at index 2. When it is unset this gives
            // values()[0], and a value outside the enum's range throws
            // ArrayIndexOutOfBoundsException.
            this.type = SortKey.values()[obtainStyledAttributes.getInt(2, 0)];
            Drawable localIcon = obtainStyledAttributes.getDrawable(0);
            // iconTint is a colour resource id, so the attribute is read as a reference; -1 when
            // it is missing.
            this.iconTint = obtainStyledAttributes.getResourceId(1, -1);
            obtainStyledAttributes.recycle();
            // Once attributes are read, the default pui_icon_tint no longer survives: the tint is
            // either the attribute's resource or pui_icon_tint_light. pui_icon_tint applies only
            // when no attribute set is used.
            if (this.iconTint == -1) {
                this.iconTint = R.color.pui_icon_tint_light;
            }
            SortKey localType = this.type;
            // Each listed type loads its own drawable, tints it with the current iconTint and
            // shows it through setIcon. Every other type, NONE included, leaves the view without a
            // built-in icon.
            switch (localType) {
                case DATE: {
                    Context iconContext = getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int tint = this.iconTint;
                    Object lock = ColorResources.lock;
                    Drawable drawable = ContextCompat.getDrawable(iconContext, R.drawable.pui_ic_tag_date);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    ContextCompat.getColor(iconContext, tint);
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(iconContext, tint));
                    setIcon(drawable);
                    break;
                }
                case TRAVEL_TIME: {
                    Context iconContext = getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int tint = this.iconTint;
                    Object lock = ColorResources.lock;
                    Drawable drawable = ContextCompat.getDrawable(iconContext, R.drawable.pui_ic_tag_travel_time);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    ContextCompat.getColor(iconContext, tint);
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(iconContext, tint));
                    setIcon(drawable);
                    break;
                }
                case WALKING_TIME: {
                    Context iconContext = getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int tint = this.iconTint;
                    Object lock = ColorResources.lock;
                    Drawable drawable = ContextCompat.getDrawable(iconContext, R.drawable.pui_ic_tag_walking_time);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    ContextCompat.getColor(iconContext, tint);
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(iconContext, tint));
                    setIcon(drawable);
                    break;
                }
                case PASSENGER: {
                    Context iconContext = getContext();
                    Intrinsics.checkNotNullExpressionValue(iconContext, "context");
                    int tint = this.iconTint;
                    Object lock = ColorResources.lock;
                    Drawable drawable = ContextCompat.getDrawable(iconContext, R.drawable.pui_ic_tag_passenger);
                    Intrinsics.checkNotNull(drawable);
                    Drawable wrapped = DrawableUtils.wrap(drawable).mutate();
                    Intrinsics.checkNotNullExpressionValue(wrapped, "wrapped.mutate()");
                    ContextCompat.getColor(iconContext, tint);
                    DrawableCompat.setTint(wrapped, ContextCompat.getColor(iconContext, tint));
                    setIcon(drawable);
                    break;
                }
                default:
                    break;
            }
            // Runs after the switch, so an icon given by attribute replaces the type's built-in
            // one as the shown and stored icon, tinted with the same iconTint.
            if (localIcon != null) {
                tintIcon(localIcon);
            }
            // Places the stored icon again. When neither the type nor the attribute supplied one,
            // icon is null and nothing is placed.
            Drawable currentIcon = this.icon;
            if (currentIcon != null) {
                setDrawable(currentIcon);
            }
        }
    }
}
