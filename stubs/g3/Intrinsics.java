// Adapter: g3.Intrinsics is a renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics (plus the
// View.hide() extension that the design-system views call through it).
package g3;

import android.view.View;

public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** View.hide() extension: INVISIBLE, the view keeps its place */
    public static void hide(View view) {
        view.setVisibility(View.INVISIBLE);
    }
}
