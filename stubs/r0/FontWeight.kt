// Stand-in for Compose text's FontWeight (obfuscated r0.FontWeight, not served here).
package r0

class FontWeight(@JvmField val weight: Int) {
    companion object {
        @JvmField
        val Normal = FontWeight(400)
    }
}
