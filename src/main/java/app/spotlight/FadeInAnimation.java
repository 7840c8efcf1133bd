/*
 * Alpha animation with no added behavior; SpotlightProperties uses it for the 0-to-1 enter fade.
 */
package app.spotlight;

import android.view.animation.AlphaAnimation;

public final class FadeInAnimation extends AlphaAnimation {

    public FadeInAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }
}
