// Adapter: graphics.InsetValues is a renamed copy of androidx.core's Insets; from() forwards to toCompatInsets.
package graphics;

import androidx.core.graphics.Insets;

public final class InsetValues {
    private InsetValues() {
    }

    public static Insets from(android.graphics.Insets insets) {
        return Insets.toCompatInsets(insets);
    }
}
