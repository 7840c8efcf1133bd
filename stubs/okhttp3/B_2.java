// Adapter: okhttp3.B_2 is an obfuscated name of okhttp's OkHttpClient.Builder (a final class, so this
// holds one).
package okhttp3;

import java.util.concurrent.TimeUnit;

public final class B_2 {
    public final OkHttpClient.Builder builder = new OkHttpClient.Builder();

    /** OkHttpClient.Builder.callTimeout: the time limit of a whole call */
    public B_2 a(long timeout, TimeUnit unit) {
        builder.callTimeout(timeout, unit);
        return this;
    }
}
