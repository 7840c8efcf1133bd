// Adapter: util.Concatenator is a renamed Kotlin helper (a scope function with its check message) that hands back
// the drawable made mutable, so a tint does not reach other users of the same resource.
package util;

import android.graphics.drawable.Drawable;

public final class Concatenator {
    private Concatenator() {
    }

    public static Drawable mutate(Drawable wrapped, Drawable same, String message) {
        return wrapped.mutate();
    }
}
