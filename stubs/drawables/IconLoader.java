// Adapter: drawables.IconLoader is a renamed copy of appcompat's AppCompatResources; getDrawable forwards to it.
package drawables;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

public final class IconLoader {
    private IconLoader() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return AppCompatResources.getDrawable(context, resId);
    }
}
