package app.ui.signin;

import android.view.MotionEvent;
import android.view.View;

public final class PerformClickTouchListener implements View.OnTouchListener {
    @Override  // android.view.View$OnTouchListener
    public final boolean onTouch(View view, MotionEvent event) {
        // Every touch event calls performClick, not only release, and returning true consumes them
        // all.
        view.performClick();
        return true;
    }
}
