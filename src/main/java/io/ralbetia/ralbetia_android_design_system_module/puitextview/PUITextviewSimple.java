/*
 * A TextView that wraps the given context in a ContextThemeWrapper with the PUITextviewSimple
 * style, so that style's values act as the theme when the view reads its attributes; defStyleAttr
 * is 0.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g3.Intrinsics;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewSimple extends TextView {
    public PUITextviewSimple(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewSimple), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
