// Stand-in for Compose text input's TextFieldValue (not served here): a text, its selection (start and end packed
// in one long) and the composing range, if any.
package input;

import text.StyledText;
import text.TextSelection;

public final class EditValue {
    public final StyledText text;
    public final long selection;
    public final TextSelection composition;

    public EditValue(StyledText text, long selection, TextSelection composition) {
        this.text = text;
        this.selection = selection;
        this.composition = composition;
    }

    /** TextFieldValue.copy with the text and selection given; the composition is dropped (mask 4). */
    public static EditValue copyWithDefaults(EditValue value, StyledText text, long selection, int mask) {
        return new EditValue(text, selection, (mask & 4) != 0 ? null : value.composition);
    }
}
