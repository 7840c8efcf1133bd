// Adapter: androidx.fragment.app.z_2 is an obfuscated class merging two library exceptions: Kotlin's
// NoWhenBranchMatchedException (no argument) and the maps SDK's RuntimeRemoteException (wrapping a
// RemoteException).
package androidx.fragment.app;

import kotlin.NoWhenBranchMatchedException;

public class z_2 extends NoWhenBranchMatchedException {
    public z_2() {
        super();
    }

    public z_2(Throwable cause) {
        super(cause);
    }
}
