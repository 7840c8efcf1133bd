// Adapter: headers.HeadersBuilder is a renamed copy of okhttp's Headers.Builder, the request builder's
// header list (built as HeadersBuilder(22, 0)); it forwards to the served okhttp3.Headers.Builder.
package headers;

public class HeadersBuilder extends HeaderMap {
    public HeadersBuilder(int kind, int unused) {
    }

    /** Throws as okhttp does for an empty name or a name or value with a character headers can't hold. */
    public static void checkNameAndValue(String name, String value) {
        checkHeader(name, value);
    }

    /** Headers.Builder.removeAll */
    public HeadersBuilder removeAll(String name) {
        builder.removeAll(name);
        return this;
    }

    /** Headers.Builder.addLenient: adds without checking (the name and value were checked before). */
    public HeadersBuilder addLenient(String name, String value) {
        builder.addUnsafeNonAscii(name, value);
        return this;
    }
}
