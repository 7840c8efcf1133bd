package androidx.appcompat.widget;

import android.view.MotionEvent;
import android.view.View;

import app.ui.view.DisableableTextView;
import app.ui.view.TintableImageView;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonToggle;

/**
 * The app's own touch listeners of the design-system views, one class chosen by kind (a merged
 * lambda placed in this package; it is no appcompat class):
 * 5 DisableableTextView, 6 TintableImageView and 8 PUITextviewLink are dimmed while pressed, unless
 * they are disabled; 7 PUIButtonToggle flips on a tap and tells its listener.
 */
public final class O0_2 implements View.OnTouchListener {
    private static final float PRESSED_ALPHA = 0.5f;

    public final int kind;
    public final View view;

    public O0_2(int kind, View view) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind) {
            case 5:
                return pressFeedback(event, !((DisableableTextView) view).disableButClickable);
            case 6:
                return pressFeedback(event, ((TintableImageView) view).enabled);
            case 7: {
                PUIButtonToggle toggle = (PUIButtonToggle) view;
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    toggle.setChecked(!toggle.checked);
                    if (toggle.checkedListener != null) {
                        toggle.checkedListener.onCheck(toggle, toggle.checked);
                    }
                }
                return true;
            }
            case 8:
                return pressFeedback(event, true);
            default:
                return false;
        }
    }

    /**
     * Dims the view while a finger is on it. The event is not consumed, so the view's click still
     * happens.
     */
    private boolean pressFeedback(MotionEvent event, boolean enabled) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (enabled) view.setAlpha(PRESSED_ALPHA);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                view.setAlpha(1f);
                break;
            default:
                break;
        }
        return false;
    }
}
