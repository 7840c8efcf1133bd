// Adapter: app.ui.BookingManager is a renamed copy of appcompat's ActionBarDrawerToggleHoneycomb helpers; each
// forwards to the framework ActionBar.
package app.ui;

import android.app.ActionBar;
import android.graphics.drawable.Drawable;

public final class BookingManager {
    private BookingManager() {
    }

    public static void setHomeIndicator(ActionBar actionBar, Drawable indicator) {
        actionBar.setHomeAsUpIndicator(indicator);
    }

    public static void setHomeDescription(ActionBar actionBar, int resId) {
        actionBar.setHomeActionContentDescription(resId);
    }
}
