/*
 * Image view base class themed by a ContextThemeWrapper; it reads an enabled flag and an icon
 * opacity from layout attributes and offers three ways to retint its current drawable. Each tint
 * method, and the attribute branch of the constructor, reads getDrawable(), so a source image must
 * already be set.
 */
package app.ui.view;

import C.P_2;


import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.O0_2;

import app.styles.StyleableIds;

import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox;

import g3.Intrinsics;

import io.ralbetia.padamvx.R;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;

public abstract class TintableImageView extends AppCompatImageView {
    public boolean enabled;
    /**
     * Whether the layout gave the view its own background, which the design-system buttons keep.
     */
    public boolean hasCustomBackground;

    public TintableImageView(Context context, AttributeSet attributeSet, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), attributeSet, 0);
        // Reads the raw android:background value from the layout, so a background set later in
        // code does not count.
        this.hasCustomBackground = attributeSet != null
                && attributeSet.getAttributeValue("http://schemas.android.com/apk/res/android", "background") != null;
        Intrinsics.checkNotNullParameter(context, "context");
        if (attributeSet != null) {
            TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(attributeSet, StyleableIds.thirdAttrs, 0, 0);
            // Index 1 of thirdAttrs is the opacity fraction, default 1.0, and index 0 is the
            // enabled flag, default true.
            float fraction = obtainStyledAttributes.getFloat(1, 1.0f);
            this.enabled = obtainStyledAttributes.getBoolean(0, true);
            obtainStyledAttributes.recycle();
            Drawable drawable = getDrawable();
            Intrinsics.checkNotNullExpressionValue(drawable, "this.drawable");
            // The fraction maps linearly onto alpha and truncates: 0.5 gives 127.5, stored as 127;
            // 1.0 gives 255.
            drawable.setAlpha((int) ((fraction * ((float) 255)) / ((float) 1)));
            // Like the attribute read, this touch listener is attached only when the view is built
            // with attributes.
            setOnTouchListener(new O0_2(6, this));
        }
    }

    public final void setBackgroundAndTint(int backgroundRes) {
        setBackgroundResource(backgroundRes);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable drawable = getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
        // mutate() gives this drawable its own state, so the tint does not carry over to other
        // drawables loaded from the same resource.
        Drawable mutate = P_2.g1(drawable).mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "wrapped.mutate()");
        DrawableCompat.setTint(mutate, ContextCompat.getColor(context, R.color.color_tint_image));
        setImageDrawable(drawable);
    }

    public final void setAccessibleColor(int color) {
        int resolveColor = PUIKitToolbox.determineContrastedColor(color);
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable drawable = getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
        // The drawable returned by the helper replaces the current one, while the other two tint
        // methods set the original drawable back.
        drawable = PUIKitToolbox.tintWithColor(context, drawable, resolveColor);
        setImageDrawable(drawable);
    }

    public final void setEnable(boolean enabled) {
        // Updates only the stored flag; nothing on the view is redrawn or re-enabled here.
        this.enabled = enabled;
    }

    public final void tintWithColorRes(int colorRes) {
        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        Drawable drawable = getDrawable();
        Intrinsics.checkNotNullExpressionValue(drawable, "drawable");
        Drawable mutate = P_2.g1(drawable).mutate();
        Intrinsics.checkNotNullExpressionValue(mutate, "wrapped.mutate()");
        DrawableCompat.setTint(mutate, ContextCompat.getColor(context, colorRes));
        setImageDrawable(drawable);
    }
}
