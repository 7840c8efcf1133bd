// Adapter: C.P_2 is an obfuscated class that merges static helpers of several libraries: play-services
// Preconditions.checkNotNull, androidx.core DrawableCompat.wrap and ContextCompat.getColor (TextView
// text colour), Kotlin's MathKt.roundToInt, String.valueOf, ResultKt.throwOnFailure and CollectionsKt.listOf. Each
// member forwards to the real one.
package C;

import android.graphics.drawable.Drawable;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import java.util.List;

public final class P_2 {
    private P_2() {
    }

    /** Preconditions.checkNotNull(reference) */
    public static <T> T E(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    /** Preconditions.checkNotNull(reference, message) */
    public static <T> T F(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }

    /** MathKt.roundToInt(Float) */
    public static int M0(float value) {
        return kotlin.math.MathKt.roundToInt(value);
    }

    /** TextView.setTextColorRes: the colour of a resource */
    public static void P0(TextView textView, int colorRes) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }

    /** ResultKt.throwOnFailure */
    public static void Z0(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }

    /** CollectionsKt.listOf(element) */
    public static <T> List<T> g0(T element) {
        return kotlin.collections.CollectionsKt.listOf(element);
    }

    /** String.valueOf(value) */
    public static String f0(Object value) {
        return String.valueOf(value);
    }

    /** DrawableCompat.wrap */
    public static Drawable g1(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }
}
