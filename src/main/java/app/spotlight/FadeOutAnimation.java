/*
 * Alpha animation with no added behavior; SpotlightProperties uses it for the 1-to-0 exit fade.
 */
package app.spotlight;

import android.view.animation.AlphaAnimation;

public final class FadeOutAnimation extends AlphaAnimation {

    public FadeOutAnimation(float fromAlpha, float toAlpha) {
        super(fromAlpha, toAlpha);
    }
}
