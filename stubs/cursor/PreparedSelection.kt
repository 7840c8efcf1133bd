// Stand-in for Compose foundation's TextFieldPreparedSelection (not served here) as DispatchingLambda kind 2 moves
// the cursor of a text field with it: the text, the selection (start and end packed in one Long) and the moves.
package cursor

import input.EditValue
import text.StyledText
import text.TextRanges
import textfield.LayoutResultHolder
import textfield.TextLayoutResult
import util.DimensionUtils

class CursorMemory {
    @JvmField var cachedX: Float? = null
}

class PreparedSelection(
    @JvmField var value: EditValue,
    @JvmField val layoutResult: TextLayoutResult?,
    @JvmField val layoutHolder: LayoutResultHolder?,
) {
    @JvmField val cursorMemory = CursorMemory()
    @JvmField var text: StyledText = value.text
    @JvmField var selection: Long = value.selection
    private var anchor: Int = TextRanges.start(selection)

    /**
     * Always left-to-right in this stub, while Compose reads the text direction at the cursor from
     * the layout.
     */
    fun isLtr(): Boolean = true

    fun setSelection(start: Int, end: Int) {
        anchor = start
        selection = DimensionUtils.pack(start, end)
    }

    private fun cursor(): Int = TextRanges.end(selection)

    private fun moveTo(offset: Int) {
        val target = offset.coerceIn(0, text.text.length)
        setSelection(target, target)
    }

    fun moveToPreviousChar() = moveTo(cursor() - 1)
    fun moveToNextChar() = moveTo(cursor() + 1)

    fun moveToPreviousWord() {
        var i = cursor()
        while (i > 0 && !text.text[i - 1].isLetterOrDigit()) i--
        while (i > 0 && text.text[i - 1].isLetterOrDigit()) i--
        moveTo(i)
    }

    fun moveToNextWord() {
        var i = cursor()
        while (i < text.text.length && !text.text[i].isLetterOrDigit()) i++
        while (i < text.text.length && text.text[i].isLetterOrDigit()) i++
        moveTo(i)
    }

    fun moveToPreviousParagraph() = moveTo(text.text.lastIndexOf('\n', (cursor() - 2).coerceAtLeast(0)) + 1)
    fun moveToNextParagraph() = moveTo(text.text.indexOf('\n', cursor() + 1).let { if (it < 0) text.text.length else it })
    fun moveToLineStart() = moveTo(text.text.lastIndexOf('\n', (cursor() - 1).coerceAtLeast(0)).let { if (it < 0 || it >= cursor()) 0 else it + 1 })
    fun moveToLineEnd() = moveTo(text.text.indexOf('\n', cursor()).let { if (it < 0) text.text.length else it })

    /**
     * This stub jumps to the start or end of the whole text whatever the count, while Compose
     * moves by that many lines through the layout. pageOffset below does the same for pages.
     */
    fun lineOffset(layoutResult: TextLayoutResult, lines: Int): Int =
        if (lines < 0) 0 else text.text.length

    fun pageOffset(layoutHolder: LayoutResultHolder, pages: Int): Int =
        if (pages < 0) 0 else text.text.length

    fun finishSelection() {
        selection = DimensionUtils.pack(anchor, cursor())
    }

    fun deleteBefore(count: Int) {
        val end = cursor()
        val start = (end - count).coerceAtLeast(0)
        text = StyledText(text.text.removeRange(start, end), null, 6)
        moveTo(start)
    }

    fun deleteAfter(count: Int) {
        val start = cursor()
        val end = (start + count).coerceAtMost(text.text.length)
        text = StyledText(text.text.removeRange(start, end), null, 6)
        moveTo(start)
    }

    fun deleteIfCollapsed(action: (PreparedSelection) -> Unit) {
        if (TextRanges.isCollapsed(selection)) {
            action(this)
        }
    }
}
