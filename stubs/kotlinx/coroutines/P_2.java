// Adapter: kotlinx.coroutines.P_2 is an obfuscated name of kotlinx-coroutines' DisposableHandle; a() is
// dispose().
package kotlinx.coroutines;

public interface P_2 extends DisposableHandle {
    void a();

    @Override
    default void dispose() {
        a();
    }
}
