// Adapter: A0.a_2 is an obfuscated helper of androidx.core's DrawableCompat: f(drawable, source, text) is
// DrawableCompat.wrap(drawable).mutate(), checked not null as Kotlin checks the expression text.
package A0;

import android.graphics.drawable.Drawable;
import androidx.core.graphics.drawable.DrawableCompat;

public final class a_2 {
    private a_2() {
    }

    public static Drawable f(Drawable drawable, Drawable source, String expression) {
        Drawable mutated = DrawableCompat.wrap(drawable).mutate();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(mutated, expression);
        return mutated;
    }
}
