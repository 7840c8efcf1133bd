// Stand-in for the linked stack entry of Compose foundation's text undo history (not served here).
package dialogs;

public final class LinkedEntry {
    public final LinkedEntry next;
    public final Object item;

    public LinkedEntry(LinkedEntry next, Object item) {
        this.next = next;
        this.item = item;
    }
}
