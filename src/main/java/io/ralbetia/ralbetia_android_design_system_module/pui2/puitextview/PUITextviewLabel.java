package io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import l.e_2;
import io.ralbetia.ralbetia_android_design_system_module.R;

/**
 * Label text. It reads no custom attributes, only standard TextView ones.
 */
public final class PUITextviewLabel extends AppCompatTextView {
    public PUITextviewLabel(Context context, AttributeSet attributeSet) {
        super(new e_2(context, R.style.PUI2TextviewLabel), attributeSet, 0);
    }
}
