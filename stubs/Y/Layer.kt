// Stand-ins for Compose UI's graphics layer (not served here): Y.v_2 is the reusable graphics layer scope, Y.z_2
// the simple graphics layer modifier; their thirteen layer fields in the order the layer block copies them
// (scale x/y, alpha, translation x/y, shadow elevation, rotation x/y/z, camera distance, transform origin, shape,
// clip).
package Y

class v_2 {
    @JvmField var a = 1f
    @JvmField var b = 1f
    @JvmField var c = 1f
    @JvmField var d = 0f
    @JvmField var q = 0f
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var H = 0f
    @JvmField var L = 0f
    @JvmField var M = 8f
    @JvmField var Q = 0L
    @JvmField var X: Any? = null
    @JvmField var Y = false
}

class z_2 {
    @JvmField var c = 1f
    @JvmField var d = 1f
    @JvmField var q = 1f
    @JvmField var x = 0f
    @JvmField var y = 0f
    @JvmField var H = 0f
    @JvmField var L = 0f
    @JvmField var M = 0f
    @JvmField var Q = 0f
    @JvmField var X = 8f
    @JvmField var Y_3 = 0L
    @JvmField var Z: Any? = null
    @JvmField var H1 = false
}
