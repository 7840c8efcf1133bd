/*
 * A TextView that wraps the given context in a ContextThemeWrapper with the
 * PUITextviewSimplePrimary style, so that style's values act as the theme when the view reads its
 * attributes; defStyleAttr is 0.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g3.Intrinsics;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewSimplePrimary extends TextView {
    public PUITextviewSimplePrimary(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewSimplePrimary), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
