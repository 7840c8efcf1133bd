/*
 * An image toggle that shows one of two drawables according to its checked flag. The constructor
 * reads both drawables, optional tint colour resources and an alpha from styled attributes, tints
 * and fades the drawables, shows the one matching the current flag and installs a touch listener.
 * setChecked changes the flag and swaps the image, while the drawable setters only store a new
 * drawable, which appears at the next setChecked.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import C.P_2;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.O0_2;



import app.styles.StyleableIds;

import button.OnCheckedChangeListener;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;

public class PUIButtonToggle extends AppCompatImageView {
    /**
     * Starts false, so right after construction the unchecked drawable is shown.
     */
    public boolean checked;
    /**
     * Stored by setOnCheckedListener; setChecked itself does not call it.
     */
    public OnCheckedChangeListener checkedListener;
    public Drawable checkedDrawable;
    public Drawable uncheckedDrawable;

    public PUIButtonToggle(Context context, AttributeSet attributeSet) {
        // The view is created around a theme wrapper for the toggle style with a default style
        // attribute of 0; the null check on context runs only after super.
        super(new ContextThemeWrapper(context, R.style.PUI2ButtonToggle), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        // Without attributes, both drawables stay null, no image is set and no touch listener is
        // installed.
        if (attributeSet == null) {
            return;
        }
        // Indices in fifthAttrs are 0 for the checked drawable, 1 for its tint, 2 for the
        // unchecked drawable, 3 for its tint and 4 for the alpha, which defaults to 1.0.
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.fifthAttrs, 0, 0);
        float alpha = typedArray.getFloat(4, 1.0f);
        this.checkedDrawable = typedArray.getDrawable(0);
        this.uncheckedDrawable = typedArray.getDrawable(2);
        // The tints are colour resource ids (they are resolved below); -1 marks a missing tint,
        // so that drawable keeps its own colours.
        int color = typedArray.getResourceId(1, -1);
        int color2 = typedArray.getResourceId(3, -1);
        typedArray.recycle();
        if (color != -1) {
            Drawable drawable = this.checkedDrawable;
            // A tint with no drawable to apply it to is ignored.
            if (drawable != null) {
                Context context2 = getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "context");
                Drawable mutated = P_2.g1(drawable).mutate();
                Intrinsics.checkNotNullExpressionValue(mutated, "wrapped.mutate()");
                DrawableCompat.setTint(mutated, ContextCompat.getColor(context2, color));
                this.checkedDrawable = drawable;
            }
        }
        if (color2 != -1) {
            Drawable drawable2 = this.uncheckedDrawable;
            if (drawable2 != null) {
                Context context3 = getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "context");
                Drawable mutated2 = P_2.g1(drawable2).mutate();
                Intrinsics.checkNotNullExpressionValue(mutated2, "wrapped.mutate()");
                DrawableCompat.setTint(mutated2, ContextCompat.getColor(context3, color2));
                this.uncheckedDrawable = drawable2;
            }
        }
        Drawable drawable3 = this.checkedDrawable;
        if (drawable3 != null) {
            // The same alpha applies to both states, scaled from 0 to 1 into 0 to 255 and
            // truncated, so 1.0 gives 255 and 0.4 gives 102.
            drawable3.setAlpha((int) ((alpha * 255) / 1));
        }
        Drawable drawable4 = this.uncheckedDrawable;
        if (drawable4 != null) {
            drawable4.setAlpha((int) ((alpha * 255) / 1));
        }
        // checked is still false here, so this selects uncheckedDrawable; if that is null the view
        // shows no image.
        setImageDrawable(this.checked ? this.checkedDrawable : this.uncheckedDrawable);
        setOnTouchListener(new O0_2(7, this));
    }

    public final void setChecked(boolean checked) {
        this.checked = checked;
        // Either drawable may be null, in which case the image is cleared.
        setImageDrawable(this.checked ? this.checkedDrawable : this.uncheckedDrawable);
    }

    public final void setOnCheckedListener(OnCheckedChangeListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.checkedListener = listener;
    }

    public final Drawable getCheckedDrawable() {
        return this.checkedDrawable;
    }

    public final Drawable getUncheckedDrawable() {
        return this.uncheckedDrawable;
    }

    /**
     * Only stores the drawable: no tint or alpha is applied, and the shown image stays until
     * setChecked runs.
     */
    public final void setCheckedDrawable(Drawable drawable) {
        this.checkedDrawable = drawable;
    }

    public final void setUncheckedDrawable(Drawable drawable) {
        this.uncheckedDrawable = drawable;
    }
}
