// Stand-ins for Compose's snapshot state observer internals (SnapshotStateObserver's scopes, not served here): each
// observed scope keeps the values changed since the last delivery.
package observation

import androidx.compose.runtime.collection.MutableVector

class ObservedScope(@JvmField val onChanged: (Any?) -> Unit) {
    @JvmField
    val pendingValues: MutableSet<Any?> = LinkedHashSet()
}

class ObserverRegistry {
    @JvmField
    val observers = MutableVector<ObservedScope?>(arrayOfNulls(16), 0)
}
