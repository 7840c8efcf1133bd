/*
 * A TextView styled by PUITextviewSelectable whose constructor installs a ContextHolder click
 * listener built from the constant 10 and this view; what a click does lives in that listener.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g3.Intrinsics;

import app.ui.ContextHolder;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewSelectable extends TextView {
    public PUITextviewSelectable(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUITextviewSelectable), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        setOnClickListener(new ContextHolder(10, this));
    }
}
