// Stand-ins for Compose foundation's text-field internals (not served here) named by DispatchingLambda kinds 1 and 2:
// the field's state and layout, the key commands, the key handler with its clipboard and undo history, and the
// editing actions.
package textfield

import cursor.PreparedSelection
import input.CommitText
import input.EditValue
import text.StyledText

class MultiParagraphIntrinsics(@JvmField val text: StyledText)

class MultiParagraph(@JvmField val intrinsics: MultiParagraphIntrinsics, @JvmField val paragraphInfos: List<Any?>)

class TextLayoutResult(@JvmField val multiParagraph: MultiParagraph, @JvmField val layout: Any?)

class LayoutResultHolder(@JvmField val value: TextLayoutResult)

class TextFieldModel(@JvmField var layoutResult: LayoutResultHolder?, @JvmField val selectionPaint: Any?)

enum class KeyCommandType {
    LEFT_CHAR, RIGHT_CHAR, RIGHT_WORD, LEFT_WORD, NEXT_PARAGRAPH, PREV_PARAGRAPH, LINE_START, LINE_END, LINE_LEFT,
    LINE_RIGHT, UP, DOWN, PAGE_UP, PAGE_DOWN, HOME, END, COPY, PASTE, CUT, DELETE_PREV_CHAR, DELETE_NEXT_CHAR,
    DELETE_PREV_WORD, DELETE_NEXT_WORD, DELETE_FROM_LINE_START, DELETE_TO_LINE_END, SELECT_ALL, SELECT_LEFT_CHAR,
    SELECT_RIGHT_CHAR, SELECT_UP, SELECT_DOWN, SELECT_PAGE_UP, SELECT_PAGE_DOWN, SELECT_HOME, SELECT_END,
    SELECT_LEFT_WORD, SELECT_RIGHT_WORD, SELECT_NEXT_PARAGRAPH, SELECT_PREV_PARAGRAPH, SELECT_LINE_START,
    SELECT_LINE_END, SELECT_LINE_LEFT, SELECT_LINE_RIGHT, DESELECT, NEW_LINE, TAB, UNDO, REDO, CHARACTER_PALETTE
}

class SelectionManager {
    @JvmField var clipboard: String? = null
    @JvmField var value: EditValue? = null

    /**
     * Copies the whole text, not only the selection, and ignores cancelSelection, whereas
     * Compose's selection manager copies just the selected text and then collapses the selection
     * when asked.
     */
    fun copySelection(cancelSelection: Boolean) {
        val current = value ?: return
        clipboard = current.text.text
    }

    /**
     * Does nothing in this stub; Compose's selection manager inserts the clipboard text at the
     * selection.
     */
    fun paste() {
    }

    /**
     * Only copies here; Compose's cut also removes the selected text from the field.
     */
    fun cut() {
        copySelection(false)
    }
}

class UndoHistory {
    @JvmField var undoStack: dialogs.LinkedEntry? = null
    @JvmField var redoStack: dialogs.LinkedEntry? = null
    @JvmField var storedCharacters = 0

    fun record(value: EditValue) {
        undoStack = dialogs.LinkedEntry(undoStack, value)
        storedCharacters += value.text.text.length
        redoStack = null
    }
}

class FieldState(@JvmField val onValueChange: (Any?) -> Any?)

class KeyInputHandler(
    @JvmField val selectionManager: SelectionManager,
    @JvmField val singleLine: Boolean,
    @JvmField val undoHistory: UndoHistory?,
    @JvmField val state: FieldState,
) {
    @JvmField val commands = ArrayList<CommitText>()

    fun applyCommand(command: CommitText) {
        commands.add(command)
    }
}

class SelectionAction(private val action: (PreparedSelection) -> Unit) : (PreparedSelection) -> Unit {
    override fun invoke(selection: PreparedSelection) = action(selection)

    companion object {
        @JvmField val moveLeft = SelectionAction { it.moveToPreviousChar() }
        @JvmField val moveRight = SelectionAction { it.moveToNextChar() }
        @JvmField val deleteBefore = SelectionAction { it.deleteBefore(1) }
        @JvmField val deleteAfter = SelectionAction { it.deleteAfter(1) }
        @JvmField val deleteWordBefore = SelectionAction { it.moveToPreviousWord() }
        @JvmField val deleteWordAfter = SelectionAction { it.moveToNextWord() }
        @JvmField val deleteToLineStart = SelectionAction { it.moveToLineStart() }
        @JvmField val deleteToLineEnd = SelectionAction { it.moveToLineEnd() }
    }
}
