// Stand-in for a library's pair entry (library internals of ScreenBinder mode 5; the library is not served here).
package quads;

public class FirstEntry {
    public final Object value;

    public FirstEntry(Object value) {
        this.value = value;
    }
}
