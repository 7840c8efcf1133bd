// Adapter: app.resources.ColorResources is a renamed copy of androidx.core's ContextCompat.getColor.
package app.resources;

import android.content.Context;
import androidx.core.content.ContextCompat;

public final class ColorResources {
    private ColorResources() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
