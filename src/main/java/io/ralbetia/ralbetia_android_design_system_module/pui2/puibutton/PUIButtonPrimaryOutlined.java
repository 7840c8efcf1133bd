/*
 * A primary outlined text button that, when built disabled or with disableButClickable set,
 * switches to the outlined disabled background and the disabled text colour.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;


import android.content.Context;
import android.util.AttributeSet;


import app.ui.view.DisableableTextView;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class PUIButtonPrimaryOutlined extends DisableableTextView {
    public PUIButtonPrimaryOutlined(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonPrimaryOutlined);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // This check runs only in the constructor; nothing in this class restyles the button when
        // the enabled state changes later.
        if (!isEnabled() || disableButClickable) {
            setBackgroundResource(R.drawable.pui_bg_button_outlined_disabled);
            setTextColor(ContextCompat.getColor(getContext(), R.color.pui_text_disabled));
        }
    }
}
