// Adapter: l.e_2 is an obfuscated name of appcompat's androidx.appcompat.view.ContextThemeWrapper.
package l;

import android.content.Context;
import androidx.appcompat.view.ContextThemeWrapper;

public class e_2 extends ContextThemeWrapper {
    public e_2(Context base, int themeResId) {
        super(base, themeResId);
    }
}
