// Stand-ins for Compose-side state holders (not served here): a value cell with update(), and a switch whose on/off
// value MultiLambda kind 6 flips.
package toggle

class StateCell(@JvmField var value: Any?) {
    fun update(newValue: Any?) {
        value = newValue
    }
}

class SwitchState(initial: Boolean) {
    @JvmField
    val isOn = StateCell(initial)
}
