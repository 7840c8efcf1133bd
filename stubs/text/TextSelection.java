// Stand-in for Compose's TextRange (not served here): a start and an end packed in one long; ZERO is the empty
// range at 0.
package text;

public final class TextSelection {
    public static final long ZERO = 0L;
    public final long packed;

    public TextSelection(long packed) {
        this.packed = packed;
    }
}
