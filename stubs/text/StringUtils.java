// Adapter: text.StringUtils is a renamed copy of Kotlin's kotlin.text.StringsKt (replace, endsWith,
// contains, equals).
package text;

import kotlin.text.StringsKt;

public final class StringUtils {
    private StringUtils() {
    }

    /** StringsKt.replace(text, oldValue, newValue) */
    public static String replaceAll(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    /** StringsKt.endsWith(text, suffix) */
    public static boolean endsWith(String text, String suffix) {
        return StringsKt.endsWith(text, suffix, false);
    }

    /** StringsKt.contains(text, other) */
    public static boolean containsPart(CharSequence text, CharSequence other) {
        return StringsKt.contains(text, other, false);
    }

    /** StringsKt.equals(first, second, ignoreCase) */
    public static boolean compareText(String first, String second, boolean ignoreCase) {
        return StringsKt.equals(first, second, ignoreCase);
    }
}
