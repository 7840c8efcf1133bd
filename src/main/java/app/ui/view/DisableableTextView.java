/*
 * Button base class themed by wrapping the context with themeResId before the superclass sees it,
 * keeping a disableButClickable flag read from layout attributes.
 */
package app.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.O0_2;

import app.styles.StyleableIds;

import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox;

import g3.Intrinsics;

import io.ralbetia.padamvx.R;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;

public abstract class DisableableTextView extends AppCompatButton {
    public boolean disableButClickable;

    public DisableableTextView(Context context, AttributeSet attributeSet, int themeResId) {
        super(new ContextThemeWrapper(context, themeResId), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        if (attributeSet != null) {
            // Index 0 of firstAttrs gives the flag, false by default; the array is recycled right
            // after reading, as TypedArray requires.
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, StyleableIds.firstAttrs, 0, 0);
            this.disableButClickable = typedArray.getBoolean(0, false);
            typedArray.recycle();
            // The touch listener is installed only when attributes exist, so an instance built in
            // code with null attributes has none.
            setOnTouchListener(new O0_2(5, this));
        }
    }

    public final void setAccessibleColor(int color) {
        setTextColor(PUIKitToolbox.determineContrastedColor(color));
    }

    /**
     * Changes only the flag; setIsDisableButClickable also swaps the background between the
     * disabled-clickable and enabled drawables.
     */
    public final void setDisableButClickable(boolean disableButClickable) {
        this.disableButClickable = disableButClickable;
    }

    public final void setIsDisableButClickable(boolean disableButClickable) {
        setBackgroundResource(disableButClickable ? R.drawable.bg_text_disabled_clickable : R.drawable.bg_text_enabled);
        this.disableButClickable = disableButClickable;
    }
}
