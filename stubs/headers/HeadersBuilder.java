// Adapter: headers.HeadersBuilder is a renamed copy of okhttp's Headers.Builder, the request builder's
// header list (built as HeadersBuilder(22, 0)).
package headers;

public class HeadersBuilder extends HeaderMap {
    public HeadersBuilder(int kind, int unused) {
    }

    public static void checkNameAndValue(String name, String value) {
        checkHeader(name, value);
    }

    /** Headers.Builder.removeAll */
    public void removeAll(String name) {
        builder.removeAll(name);
    }

    /** Headers.Builder.addLenient: adds a checked header */
    public void addLenient(String name, String value) {
        builder.add(name, value);
    }
}
