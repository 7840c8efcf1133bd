// Stand-ins for Compose graphics' color spaces (obfuscated Z.*, not served here): a color space and the Oklab one (q).
package Z

open class d_2(@JvmField val name: String)

object f_2 {
    @JvmField
    val q = d_2("Oklab")
}
