// Stand-in for a Compose pointer-input coroutine holder (obfuscated g0.o_2, not served here): c is the continuation
// waiting for the next event.
package g0

class o_2 {
    @JvmField
    var c: Any? = null
}
