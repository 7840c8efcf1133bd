// Adapter: l.BookingManager is a renamed copy of appcompat's androidx.appcompat.view.ContextThemeWrapper
// (the older design-system views build their themed context with it).
package l;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;

public class BookingManager extends ContextThemeWrapper {
    public BookingManager(Context base, int themeResId) {
        super(base, themeResId);
    }
}
