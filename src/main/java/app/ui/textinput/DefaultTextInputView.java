package app.ui.textinput;

import android.content.Context;
import android.util.AttributeSet;

import callbacks.ActionCallback;

/**
 * Adds only the extraConfig field and passes all construction to TextInputView.
 */
public final class DefaultTextInputView extends TextInputView {
    public static final int DEFAULT_STYLE = 0;

    public ActionCallback extraConfig;

    /** Told of each change; the password watcher (e1_2 kind 4) calls it. */
    public kotlin.jvm.functions.Function0<Object> changeAction;

    public DefaultTextInputView(Context context, AttributeSet attrs, ActionCallback config) {
        super(context, attrs, config);
    }
}
