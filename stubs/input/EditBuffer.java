// Stand-in for Compose text input's EditingBuffer (not served here): the text being edited, its selection and its
// composing range (-1 when nothing is composed).
package input;

import text.StyledText;
import util.DimensionUtils;

public final class EditBuffer {
    public final StringBuilder text;
    public int selectionStart;
    public int selectionEnd;
    public int compositionStart = -1;
    public int compositionEnd = -1;

    public EditBuffer(StyledText initial, long selection) {
        this.text = new StringBuilder(initial.text);
        this.selectionStart = DimensionUtils.first(selection);
        this.selectionEnd = DimensionUtils.second(selection);
    }
}
