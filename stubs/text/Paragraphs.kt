// Stand-ins for Compose text (not served here) named by DispatchingLambda kinds 1 and 2: one paragraph of a
// multi-paragraph layout with its place in the whole text, and the packed TextRange helpers.
package text

class ParagraphEntry(
    @JvmField val paragraph: Any?,
    @JvmField val startIndex: Int,
    @JvmField val endIndex: Int,
    @JvmField val top: Float,
) {
    fun toLocalIndex(index: Int): Int = index.coerceIn(startIndex, endIndex) - startIndex
}

object TextRanges {
    @JvmStatic
    fun start(range: Long): Int = (range shr 32).toInt()

    @JvmStatic
    fun end(range: Long): Int = range.toInt()

    @JvmStatic
    fun isCollapsed(range: Long): Boolean = start(range) == end(range)

    @JvmStatic
    fun min(range: Long): Int = minOf(start(range), end(range))

    @JvmStatic
    fun max(range: Long): Int = maxOf(start(range), end(range))
}
