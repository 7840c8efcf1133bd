// Adapter: colors.ColorHelper is a renamed copy of ColorStateList.valueOf (a text colour as a state list).
package colors;

import android.content.res.ColorStateList;

public final class ColorHelper {
    private ColorHelper() {
    }

    public static ColorStateList forText(int color) {
        return ColorStateList.valueOf(color);
    }
}
