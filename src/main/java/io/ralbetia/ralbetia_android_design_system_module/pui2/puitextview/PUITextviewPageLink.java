/*
 * Page-link text view themed with PUI2TextviewPageLink through a ContextThemeWrapper. After
 * theming, the constructor ORs one flag into the current paint flags, so any flags set by the
 * style are kept.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import io.ralbetia.ralbetia_android_design_system_module.R;
import androidx.appcompat.view.ContextThemeWrapper;

public final class PUITextviewPageLink extends AppCompatTextView {
    public PUITextviewPageLink(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, R.style.PUI2TextviewPageLink), attributeSet, 0);
        // Underline the text
        setPaintFlags(getPaintFlags() | 8);
    }
}
