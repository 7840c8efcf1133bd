// Adapter: androidx.lifecycle.H_2 is an obfuscated name of lifecycle's LifecycleOwner.
package androidx.lifecycle;

public interface H_2 extends LifecycleOwner {
}
