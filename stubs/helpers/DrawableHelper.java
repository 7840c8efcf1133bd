// Adapter: helpers.DrawableHelper is a renamed Kotlin helper (a scope function with its check message) that hands
// back the drawable made mutable, so a tint does not reach other users of the same resource.
package helpers;

import android.graphics.drawable.Drawable;

public final class DrawableHelper {
    private DrawableHelper() {
    }

    public static Drawable mutateWrapped(Drawable wrapped, Drawable same, String message) {
        return wrapped.mutate();
    }
}
