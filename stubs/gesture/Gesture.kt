// Stand-ins for Compose internals (not served here): an invalidation flag with its callback (MultiLambda kind 8) and
// an activation state (kind 9).
package gesture

import toggle.StateCell

class InvalidationTracker(@JvmField val onInvalidate: () -> Unit) {
    @JvmField
    var invalidated: Boolean = false
}

class ActivationState {
    @JvmField
    val active = StateCell(false)
}
