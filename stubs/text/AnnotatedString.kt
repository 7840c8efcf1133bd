// Stand-in for Compose text's AnnotatedString and its style ranges (androidx.compose.ui.text), not served here:
// the text with its span, paragraph and annotation ranges, as MultiHolder kind 3 (the builder) reads and makes them.
package text

class SpanStyle

class ParagraphStyle

class StyleRange<T>(
    @JvmField val item: T,
    @JvmField val start: Int,
    @JvmField val end: Int,
    @JvmField val tag: String = "",
)

class MutableStyleRange<T>(
    @JvmField val item: T,
    @JvmField val start: Int,
    @JvmField var end: Int = Int.MIN_VALUE,
    @JvmField val tag: String = "",
) {
    /** A range still open (end never set) closes at [defaultEnd]. */
    fun toRange(defaultEnd: Int): StyleRange<T> {
        val closedEnd = if (end == Int.MIN_VALUE) defaultEnd else end
        check(closedEnd != Int.MIN_VALUE) { "Item.end should be set first" }
        return StyleRange(item, start, closedEnd, tag)
    }
}

class AnnotatedString(
    @JvmField val text: String,
    @JvmField val spanStyles: List<StyleRange<SpanStyle>> = emptyList(),
    @JvmField val paragraphStyles: List<StyleRange<ParagraphStyle>> = emptyList(),
    @JvmField val annotations: List<StyleRange<Any?>> = emptyList(),
) {
    override fun toString(): String = text
}
