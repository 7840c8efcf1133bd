// Adapter: okhttp3.w_2 is an obfuscated name of okhttp's HttpUrl.Builder.ParseResult.
package okhttp3;

public enum w_2 {
    SUCCESS,
    MISSING_SCHEME,
    UNSUPPORTED_SCHEME,
    INVALID_PORT,
    INVALID_HOST
}
