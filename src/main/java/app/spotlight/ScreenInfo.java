/*
 * Keeps the activity and a snapshot of its default display's metrics, taken once at construction,
 * so later size changes such as rotation are not reflected. The view argument is only checked for
 * null and is not stored.
 */
package app.spotlight;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import runtime.Checks;

public final class ScreenInfo {
    public final Activity activity;
    public final DisplayMetrics displayMetrics = new DisplayMetrics();

    public ScreenInfo(Activity activity, View view) {
        Checks.checkArgument(activity, "activity");
        Checks.checkArgument(view, "view");
        this.activity = activity;
        WindowManager windowManager = activity.getWindowManager();
        Checks.checkValue(windowManager, "activity.windowManager");
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(this.displayMetrics);
    }
}
