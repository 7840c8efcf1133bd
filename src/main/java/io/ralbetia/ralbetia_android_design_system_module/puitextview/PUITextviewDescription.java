package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import g3.Intrinsics;

import l.BookingManager;

public final class PUITextviewDescription extends TextView {
    public PUITextviewDescription(Context context, AttributeSet attributeSet) {
        // The null check on context runs only after the superclass constructor has already
        // received it.
        super(new BookingManager(context, 2131952001), attributeSet, 0);
        Intrinsics.checkNotNullParameter(context, "context");
    }
}
