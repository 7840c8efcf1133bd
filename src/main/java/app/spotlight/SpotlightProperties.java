/*
 * Display settings for a spotlight: an optional title, a root that is always null, and enter and
 * exit fades of 400 ms each. Equality, hashing and toString all cover those four fields.
 */
package app.spotlight;

import android.text.Spanned;
import android.view.ViewGroup;
import android.view.animation.Animation;

import runtime.Checks;

public final class SpotlightProperties {
    public Spanned title = null;
    public final Animation enterAnimation;
    public final Animation exitAnimation;
    public final ViewGroup root = null;

    public SpotlightProperties() {
        Animation enter = new FadeInAnimation(0.0f, 1.0f);
        // Fill-after keeps the final alpha once the fade ends, so the view stays fully shown after
        // entering and hidden after exiting.
        enter.setFillAfter(true);
        enter.setDuration(400);
        this.enterAnimation = enter;

        Animation exit = new FadeOutAnimation(1.0f, 0.0f);
        exit.setFillAfter(true);
        exit.setDuration(400);
        this.exitAnimation = exit;
    }

    @Override
    public final boolean equals(Object obj2) {
        if (this != obj2) {
            if (obj2 instanceof SpotlightProperties) {
                SpotlightProperties properties = (SpotlightProperties) obj2;
                if (Checks.areEqual(this.title, properties.title)) {
                    if (Checks.areEqual(this.root, properties.root)) {
                        if (Checks.areEqual(this.enterAnimation, properties.enterAnimation)) {
                            if (Checks.areEqual(this.exitAnimation, properties.exitAnimation)) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // A null title or root contributes 0. Example: with both null, the result reduces to 31
        // times the enter animation's hash plus the exit animation's hash.
        int hashSum = 0;
        int hashCode;
        Spanned spanned = this.title;
        if (spanned != null) {
            hashCode = spanned.hashCode();
        } else {
            hashCode = 0;
        }
        int result = ((hashSum + hashCode) * 31);
        ViewGroup viewGroup = this.root;
        if (viewGroup != null) {
            // hashSum is reused here, so it stays 0 when root is null.
            hashSum = viewGroup.hashCode();
        }
        int result2 = ((((result + hashSum) * 31) + this.enterAnimation.hashCode()) * 31) + this.exitAnimation.hashCode();
        return result2;
    }

    @Override
    public final String toString() {
        // The label and field names printed here differ from the class and field names.
        return "AndroidProperties(spannedTitle=" + this.title + ", mRoot=" + this.root + ", enterAnimation=" + this.enterAnimation + ", exitAnimation=" + this.exitAnimation + ")";
    }
}
