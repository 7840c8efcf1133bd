// Adapter: androidx.appcompat.widget.t_2 is an obfuscated name of appcompat's AppCompatButton.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

public class t_2 extends AppCompatButton {
    public t_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
