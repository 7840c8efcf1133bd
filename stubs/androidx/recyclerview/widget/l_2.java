// Adapter: androidx.recyclerview.widget.l_2 is an obfuscated name of DividerItemDecoration (vertical).
package androidx.recyclerview.widget;

import android.content.Context;

public class l_2 extends DividerItemDecoration {
    public l_2(Context context) {
        super(context, DividerItemDecoration.VERTICAL);
    }
}
