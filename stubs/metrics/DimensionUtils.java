// Adapter: a renamed merge of Compose UI's pointer change check (changedToUp: a pointer released since the last
// event) and androidx.core's ColorStateList factory, as ScreenBinder calls them.
package metrics;

import android.content.res.ColorStateList;
import input.SessionState;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static boolean isReleased(SessionState change) {
        return !change.consumption.isConsumed && change.previousPressed && !change.pressed;
    }

    public static ColorStateList toColorList(int color) {
        return ColorStateList.valueOf(color);
    }
}
