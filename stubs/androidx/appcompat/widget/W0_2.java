// Adapter: androidx.appcompat.widget.W0_2 is an obfuscated name of appcompat's resources wrapper (the base of
// VectorEnabledTintResources); MultiLambda kind 25 wraps a context's resources in it.
package androidx.appcompat.widget;

import android.content.res.Resources;

public class W0_2 extends ResourcesWrapper {
    public W0_2(Resources resources) {
        super(resources);
    }
}
