// Adapter: kotlinx.coroutines.B_2 is an obfuscated name of kotlinx-coroutines' CoroutineScope.
package kotlinx.coroutines;

public interface B_2 extends CoroutineScope {
}
