/*
 * Link text view themed with PUI2TextviewLink through a ContextThemeWrapper. After theming, the
 * constructor installs an O0_2 touch listener built from the argument 8 and the view itself.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.O0_2;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewLink extends AppCompatTextView {
    public PUITextviewLink(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUI2TextviewLink), attributeSet, 0);
        setOnTouchListener(new O0_2(8, this));
    }
}
