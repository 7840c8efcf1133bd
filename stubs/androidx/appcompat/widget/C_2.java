// Adapter: androidx.appcompat.widget.C_2 is an obfuscated name of appcompat's AppCompatImageView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class C_2 extends AppCompatImageView {
    public C_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
