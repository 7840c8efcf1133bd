// Adapter: graphics.DimensionUtils is a renamed copy of androidx.core's tint helpers as the referral popup (Holder
// kind 18) calls them: a colour as a ColorStateList, and a drawable tinted with one.
package graphics;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static ColorStateList toColorList(int color) {
        return ColorStateList.valueOf(color);
    }

    public static void applyTint(ColorStateList tint, Context context, Drawable drawable) {
        DrawableCompat.setTintList(drawable, tint);
    }
}
