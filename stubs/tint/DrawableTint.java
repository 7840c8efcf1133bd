// Adapter: tint.DrawableTint is a renamed copy of androidx.core's DrawableCompat.setTint.
package tint;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DrawableTint {
    private DrawableTint() {
    }

    public static void setTint(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
