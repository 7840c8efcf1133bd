/*
 * Works out where a target view sits on screen and whether a touch falls on its spotlight.
 * calculateCenter gives the view's center in window coordinates, shifted up by the status bar
 * height when the window draws below the bar. isClickHit takes that center and the shape from the
 * properties, testing a circle against radius and a rounded rectangle against the view's bounds.
 */
package app.spotlight;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import app.showcase.CalendarFragment;
import app.util.CompatUtils;

import runtime.Checks;

public final class SpotlightController {
    public final ShowCasePrefs owner;
    public final ScreenInfo screen;
    public final ShowCaseProps properties;

    public CalendarFragment shape = null;

    public boolean isAnimating = false;

    public int innerPadding = 0;

    public int outerPadding = 0;

    public int radius = 0;

    public int marginTop = 0;

    public int marginRight = 0;

    public int marginLeft = 0;

    public SpotlightController(ShowCasePrefs owner, ScreenInfo screen, ShowCaseProps props) {
        Checks.checkArgument(props, "props");
        this.owner = owner;
        this.screen = screen;
        this.properties = props;

        this.shape = props.shape;
    }

    public final CircleCenter calculateCenter(ClickableView view) {
        Checks.checkArgument(view, "view");
        int heightDiff;
        ShowCaseProps props = this.properties;
        boolean isFullscreen = props.isFullscreen;
        ScreenInfo screen = this.screen;
        // Net effect of the branches below: the status bar height is subtracted only when the
        // properties are not fullscreen and the window lacks the fullscreen flag. The inner
        // props.isFullscreen check is always false at that point, so the flagged case yields 0.
        if (isFullscreen) {
            screen.getClass();
            heightDiff = 0;
        } else {
            Window window = screen.activity.getWindow();
            Checks.checkValue(window, "activity.window");
            WindowManager.LayoutParams attributes = window.getAttributes();
            // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN
            if ((attributes.flags & 1024) == 0) {
                heightDiff = CompatUtils.getStatusBarHeight(screen.activity);
            } else if (props.isFullscreen) {
                heightDiff = CompatUtils.getStatusBarHeight(screen.activity);
            } else {
                heightDiff = 0;
            }
        }
        int[] mLocation = new int[2];
        view.view.getLocationInWindow(mLocation);
        CircleCenter mCenter = new CircleCenter();

        int x = 0;
        int y = 0;
        View view2 = view.view;
        x = mLocation[0] + view2.getWidth() / 2;
        mCenter.centerX = x;
        int height = view2.getHeight();
        // Example: location (100, 300), size 80x40 and a status bar of 60 give the center (140,
        // 260).
        y = mLocation[1] + (height / 2) - heightDiff;
        mCenter.centerY = y;
        return mCenter;
    }

    public final boolean isClickHit(float x, float y, ClickableView clickableView) {
        Checks.checkArgument(clickableView, "clickableView");
        CircleCenter mCenter = calculateCenter(clickableView);
        int centerX = mCenter.centerX;
        int centerY = mCenter.centerY;
        View view = clickableView.view;
        int width = view.getWidth();
        int height = view.getHeight();
        CalendarFragment circle = CalendarFragment.CIRCLE;
        CalendarFragment propsShape = this.properties.shape;
        boolean z = false;
        // Only a circle uses radius, which defaults to 0, so no touch hits until radius is set.
        // Example: center (140, 260), radius 50 and touch (170, 300) lie exactly 50 apart, and the
        // strict test counts that as a miss. Shapes other than the two cases return false.
        float hitRadius = circle == propsShape ? (float) (0 * 1.0 + this.radius) : 0.0f;
        switch (propsShape) {
            case CIRCLE: {
                double pow = Math.pow(centerX - x, 2.0);
                if (Math.abs(Math.sqrt(Math.pow(centerY - y, 2.0) + pow)) < hitRadius) {
                    z = true;
                }
                break;
            }
            case ROUNDED_RECTANGLE: {
                Rect rect = new Rect();
                int halfWidth = width / 2;
                int halfHeight = height / 2;
                // Rect.contains includes the left and top edges but not the right and bottom ones,
                // and the touch coordinates are truncated to ints first.
                rect.set(centerX - halfWidth, centerY - halfHeight, centerX + halfWidth, centerY + halfHeight);
                z = rect.contains((int) x, (int) y);
                break;
            }
            default:
                break;
        }
        return z;
    }
}
