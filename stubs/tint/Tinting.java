// Adapter: tint.Tinting is a renamed copy of androidx.core's DrawableCompat.setTint.
package tint;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class Tinting {
    private Tinting() {
    }

    public static void apply(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
