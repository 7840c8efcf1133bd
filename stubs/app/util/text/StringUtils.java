// Adapter: app.util.text.StringUtils is a renamed copy of Kotlin's kotlin.text.StringsKt.replace.
package app.util.text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
