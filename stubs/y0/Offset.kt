// Stand-ins for Compose UI unit internals (obfuscated y0.*, not served here): a density receiver and an offset.
package y0

open class b_2

class f_2(@JvmField val packedValue: Long)
