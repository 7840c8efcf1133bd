// Adapter: app.common.Drawables is a renamed copy of androidx.core's DrawableCompat.wrap.
package app.common;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class Drawables {
    private Drawables() {
    }

    public static Drawable wrap(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
