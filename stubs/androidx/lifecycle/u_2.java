// Stand-in for a lifecycle-internal helper (obfuscated androidx.lifecycle.u_2) that MultiLambda kind 21 calls with a
// LifecycleOwner: it hands out the owner's Lifecycle.
package androidx.lifecycle;

public final class u_2 {
    public static Lifecycle c(LifecycleOwner owner) {
        return owner.getLifecycle();
    }
}
