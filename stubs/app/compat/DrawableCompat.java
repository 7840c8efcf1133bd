// Adapter: app.compat.DrawableCompat is a renamed copy of androidx.core's ContextCompat.getDrawable.
package app.compat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public final class DrawableCompat {
    private DrawableCompat() {
    }

    public static Drawable getDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
