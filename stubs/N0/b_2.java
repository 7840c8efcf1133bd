// Adapter: N0.b_2 is an obfuscated name of androidx.core's DrawableCompat (tint).
package N0;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class b_2 {
    private b_2() {
    }

    /** DrawableCompat.setTint */
    public static void g(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
