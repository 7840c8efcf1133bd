// Adapter: okhttp3.C_2 is an obfuscated name of okhttp's OkHttpClient, built from a B_2 builder.
package okhttp3;

public final class C_2 {
    public final OkHttpClient client;

    public C_2(B_2 builder) {
        this.client = builder.builder.build();
    }
}
