// Adapter: headers.HeaderMap is a renamed copy of okhttp's Headers.Builder (a final class, so this holds
// one).
package headers;

import okhttp3.Headers;

public class HeaderMap {
    protected final Headers.Builder builder = new Headers.Builder();

    /** Headers.Builder's name and value check: throws on a bad header name or value. */
    public static void checkHeader(String name, String value) {
        new Headers.Builder().add(name, value);
    }

    /** Headers.Builder.set */
    public void set(String name, String value) {
        builder.set(name, value);
    }

    /** Headers.Builder.add */
    public void addHeader(String name, String value) {
        builder.add(name, value);
    }

    /** Headers.Builder.build */
    public Headers build() {
        return builder.build();
    }
}
