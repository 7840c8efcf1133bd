// Adapter: okhttp3.y_2 is an obfuscated name of okhttp's HttpUrl (a final class, so this holds one);
// d is its host.
package okhttp3;

public final class y_2 {
    public final HttpUrl url;
    public final String d;

    public y_2(HttpUrl url) {
        this.url = url;
        this.d = url.host();
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
