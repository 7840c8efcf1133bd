// Adapter: kotlinx.coroutines.l_2 is an obfuscated name of kotlinx-coroutines' CancellableContinuation; g(cause) is
// its cancel(cause) (UiCallback kind 18 cancels a pointer awaiter with it).
package kotlinx.coroutines;

public interface l_2 extends CancellableContinuation<Object> {
    default boolean g(Throwable cause) {
        return cancel(cause);
    }
}
