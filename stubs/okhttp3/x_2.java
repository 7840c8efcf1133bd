// Adapter: okhttp3.x_2 is an obfuscated name of okhttp's HttpUrl.Builder: d(base, input) parses a URL
// and tells how parsing went, a() builds it.
package okhttp3;

public final class x_2 {
    private HttpUrl parsed;

    /** HttpUrl.Builder.parse(base, input) */
    public w_2 d(y_2 base, String input) {
        HttpUrl url = base == null ? HttpUrl.parse(input) : base.url.resolve(input);
        if (url != null) {
            parsed = url;
            return w_2.SUCCESS;
        }
        int colon = input.indexOf(':');
        if (base == null && (colon <= 0 || !input.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*"))) {
            return w_2.MISSING_SCHEME;
        }
        String scheme = colon > 0 ? input.substring(0, colon) : "";
        if (base == null && !scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
            return w_2.UNSUPPORTED_SCHEME;
        }
        return w_2.INVALID_HOST;
    }

    /** HttpUrl.Builder.build() */
    public y_2 a() {
        if (parsed == null) {
            throw new IllegalStateException("no url parsed");
        }
        return new y_2(parsed);
    }
}
