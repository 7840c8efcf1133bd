/*
 * Remembers a single RequestStateHolder, created Inactive, and reuses it across recompositions of
 * the caller.
 */
package ui.compose.state

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

val ComposedStateFactory: @Composable Modifier.() -> Modifier = {
    remember { RequestStateHolder(RequestState.Inactive) }
}
