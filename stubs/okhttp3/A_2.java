// Adapter: okhttp3.A_2 is an obfuscated name of okhttp's MediaType (a final class, so this holds one);
// a(text) is MediaType.get.
package okhttp3;

public final class A_2 {
    public final MediaType mediaType;

    private A_2(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /** MediaType.get(text) */
    public static A_2 a(String text) {
        return new A_2(MediaType.get(text));
    }

    @Override
    public String toString() {
        return mediaType.toString();
    }
}
