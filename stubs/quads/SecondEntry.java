// Stand-in for a library's pair entry (library internals of ScreenBinder mode 5; the library is not served here).
package quads;

public class SecondEntry {
    public final Object value;

    public SecondEntry(Object value) {
        this.value = value;
    }
}
