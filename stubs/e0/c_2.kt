// Adapter: the obfuscated name of Compose runtime's composable-lambda factory (served, compose runtime 1.2.0,
// androidx.compose.runtime.internal.composableLambdaInstance).
package e0

import androidx.compose.runtime.internal.composableLambdaInstance

object c_2 {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun q(block: Any, tracked: Boolean, key: Int): () -> Unit =
        composableLambdaInstance(key, tracked, block) as () -> Unit
}
