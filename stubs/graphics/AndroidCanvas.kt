// Stand-in for Compose UI's Android canvas holder (not served here): the last size it was told, and the listener for
// a new one.
package graphics

class AndroidCanvas(@JvmField val onSizeChanged: (Any?) -> Any?) {
    @JvmField
    var lastSize: Long = -1L
}
