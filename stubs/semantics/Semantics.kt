// Stand-ins for Compose ui semantics (not served here) named by DispatchingLambda kind 3 (a bottom sheet's
// accessibility): a semantics receiver/configuration of keyed values, the keys, and an action value.
package semantics

interface SemanticsReceiver

class SemanticsKey(@JvmField val name: String)

class SemanticsConfig : SemanticsReceiver {
    @JvmField val values = LinkedHashMap<SemanticsKey, Any?>()

    fun put(key: SemanticsKey, value: Any?) {
        values[key] = value
    }
}

class ActionValue(@JvmField val label: String?, @JvmField val action: Any?)

class StringPropertyKey(private val key: SemanticsKey) {
    fun setValue(receiver: SemanticsReceiver, property: Any?, value: String) {
        (receiver as SemanticsConfig).put(key, value)
    }
}

object SemanticsProps {
    @JvmField val properties = arrayOf<Any?>("contentDescription", "stateDescription", "paneTitle")
    @JvmField val stringKey = StringPropertyKey(SemanticsKey("PaneTitle"))
}

object SemanticsActions {
    @JvmField val dismissAction = SemanticsKey("Dismiss")
}
