/*
 * An EditText whose default look comes from the PUIEdittextLarge style, passed as defStyleRes to
 * the four-argument View constructor that exists from API 21, which is why the class targets API
 * 21.
 */
package io.ralbetia.ralbetia_android_design_system_module.puiedittext;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import g3.Intrinsics;
import io.ralbetia.ralbetia_android_design_system_module.R;

@TargetApi(21)
public final class PUIEdittextLarge extends EditText {
    public PUIEdittextLarge(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0, R.style.PUIEdittextLarge);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
