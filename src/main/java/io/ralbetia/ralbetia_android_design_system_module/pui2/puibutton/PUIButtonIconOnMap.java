/*
 * A map icon button that passes its style resource to the tintable image base class and, unless
 * hasCustomBackground is set, applies the on-map background through setBackgroundAndTint. The null
 * checks on context and attributes run only after super has already used them.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton;

import android.content.Context;
import android.util.AttributeSet;

import app.ui.view.TintableImageView;

import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;

public final class PUIButtonIconOnMap extends TintableImageView {
    public PUIButtonIconOnMap(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.style.PUI2ButtonIconOnMap);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        if (hasCustomBackground) {
            return;
        }
        setBackgroundAndTint(R.drawable.pui_bg_icon_on_map);
    }
}
