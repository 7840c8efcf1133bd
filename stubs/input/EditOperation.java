// Stand-in for Compose text input's EditCommand (not served here): one change applied to the edit buffer.
package input;

public interface EditOperation {
    void applyTo(EditBuffer buffer);
}
