/*
 * Text view whose constructor wraps the incoming context in a ContextThemeWrapper with the
 * PUI2TextviewCard style, so that theme applies before the XML attributes are read.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewCard extends AppCompatTextView {
    public PUITextviewCard(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUI2TextviewCard), attributeSet, 0);
    }
}
