// Adapter onto androidx.cardview's CardView internals that ViewHelper kind 2 (CardView's own padding delegate)
// reaches: the content padding and shadow bounds rects, and the View padding under the card's own no-op override.
package androidx.cardview.widget;

import android.graphics.Rect;
import android.view.View;
import java.lang.reflect.Method;

public final class CardViews {
    private CardViews() {
    }

    public static Rect contentPadding(CardView card) {
        return card.mContentPadding;
    }

    public static Rect shadowBounds(CardView card) {
        return card.mShadowBounds;
    }

    public static void setViewPadding(CardView card, int left, int top, int right, int bottom) {
        try {
            Method internal = View.class.getDeclaredMethod("internalSetPadding", int.class, int.class, int.class, int.class);
            internal.setAccessible(true);
            internal.invoke(card, left, top, right, bottom);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
