// Stand-in for material's StateListAnimator.Tuple (package-private in the served material library): the state set
// and the animator that runs when the view enters it.
package app.http;

import android.animation.ValueAnimator;

public final class ContextBinder {
    public final int[] specs;
    public final ValueAnimator animator;

    /** ServiceProviders kind 2 (asked for by nothing) builds one with neither set. */
    public ContextBinder() {
        this(null, null);
    }

    public ContextBinder(int[] specs, ValueAnimator animator) {
        this.specs = specs;
        this.animator = animator;
    }
}
