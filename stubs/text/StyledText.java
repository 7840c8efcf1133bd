// Stand-in for Compose's AnnotatedString as the text input holds it (not served here): the plain text (its spans
// are not kept).
package text;

public final class StyledText {
    public final String text;

    public StyledText(String text, Object spans, int mask) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}
