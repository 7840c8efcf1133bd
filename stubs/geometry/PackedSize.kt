// Stand-in for Compose's geometry Size (a width and height packed in one Long, not served here).
package geometry

class PackedSize(@JvmField val packedValue: Long)
