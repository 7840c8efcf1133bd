// Adapter: androidx.lifecycle.A0_2 is an obfuscated name of androidx.lifecycle.LifecycleOwner.
package androidx.lifecycle;

public interface A0_2 extends LifecycleOwner {
}
