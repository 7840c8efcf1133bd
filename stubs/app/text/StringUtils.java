// Adapter: app.text.StringUtils is a renamed copy of Kotlin's kotlin.text.StringsKt (equals, isBlank).
package app.text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** StringsKt.equals(first, second, ignoreCase) */
    public static boolean equals(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }

    /** StringsKt.isBlank */
    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
