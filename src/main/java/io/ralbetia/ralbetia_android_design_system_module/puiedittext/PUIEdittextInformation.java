/*
 * An EditText that holds a settable ActionCallback and can be bound to a BooleanSetter reference.
 * setReference copies the reference's current value into the text, then attaches a ControllerSlot
 * text-change listener built from this view, the constant 1 and that reference.
 */
package io.ralbetia.ralbetia_android_design_system_module.puiedittext;

import E7.ActionCallback;

import L7.BooleanSetter;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.hbb20.ControllerSlot;

import g3.Intrinsics;

@TargetApi(21)
public final class PUIEdittextInformation extends EditText {

    /**
     * Public, and set only through setAction or direct assignment, so getAction returns null until
     * one of those happens.
     */
    public ActionCallback action;

    protected PUIEdittextInformation() {
        super(null);
    }

    public PUIEdittextInformation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public final ActionCallback getAction() {
        return this.action;
    }

    public final void setAction(ActionCallback actionCallback) {
        Intrinsics.checkNotNullParameter(actionCallback, "<set-?>");
        this.action = actionCallback;
    }

    /**
     * The text is set before the listener is attached, so this first setText is not seen by the
     * new listener. Each call adds one more listener and leaves earlier ones attached.
     */
    public final void setReference(BooleanSetter referenceValue) {
        Intrinsics.checkNotNullParameter(referenceValue, "referenceValue");
        setText((CharSequence) referenceValue.get());
        addTextChangedListener(new ControllerSlot(this, 1, referenceValue));
    }
}
