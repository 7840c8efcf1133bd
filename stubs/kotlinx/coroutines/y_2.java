// Adapter: kotlinx.coroutines.y_2 is an obfuscated name of kotlinx-coroutines' CoroutineDispatcher.
package kotlinx.coroutines;

public abstract class y_2 extends CoroutineDispatcher {
}
