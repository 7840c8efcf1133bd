package app.helpers;

import android.graphics.drawable.Drawable;

/** Drawable helpers of the ride panel. */
public final class Concatenator {
    private Concatenator() {
    }

    /**
     * The drawable made mutable, so a tint applied to it stays on this use and not on every
     * drawable loaded from the same resource. The other arguments only name the caller's lambda.
     */
    public static Drawable wrapMutate(Drawable wrapped, Drawable original, String source) {
        return wrapped.mutate();
    }
}
