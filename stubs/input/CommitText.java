// Stand-in for Compose text input's CommitTextCommand (not served here): text to insert and where the cursor goes.
package input;

public final class CommitText {
    public final String text;
    public final int newCursorPosition;

    public CommitText(String text, int newCursorPosition) {
        this.text = text;
        this.newCursorPosition = newCursorPosition;
    }
}
