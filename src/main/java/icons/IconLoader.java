/*
 * Static entry point that loads a drawable resource through ContextCompat.
 */
package icons;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Loads the app's icons.
 */
public final class IconLoader {
    /**
     * The private constructor stops anyone from creating an instance.
     */
    private IconLoader() {
    }

    public static Drawable loadDrawable(Context context, int id) {
        return ContextCompat.getDrawable(context, id);
    }
}
