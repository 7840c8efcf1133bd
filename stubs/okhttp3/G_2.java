// Adapter: okhttp3.G_2 is an obfuscated name of okhttp's Request (a final class, so this holds the parts
// and makes the real request): a url, b method, c headers, d body, e tags.
package okhttp3;

public final class G_2 {
    public final y_2 a;
    public final String b;
    public final HeaderList c;
    public final RequestBody d;
    public final Object e;

    public G_2(y_2 url, String method, headers.HeaderMap headerMap, RequestBody body, Object tags) {
        this.a = url;
        this.b = method;
        this.c = new HeaderList(headerMap.build());
        this.d = body;
        this.e = tags;
    }

    /** Request(builder): the parts the app's request builder holds (MultiHolder kind 14: secondary url,
     * tertiary method, quaternary headers, quinary body, primary tags). */
    public G_2(app.view.MultiHolder builder) {
        this((y_2) builder.secondary, (String) builder.tertiary, (headers.HeaderMap) builder.quaternary,
                (RequestBody) builder.quinary, builder.primary);
    }

    /** The okhttp request these parts make. */
    public Request toRequest() {
        return new Request.Builder().url(a.url).method(b, d).headers(c.list).tag(e).build();
    }

    /** okhttp's Headers as the request holds them; c() is Headers.newBuilder. */
    public static final class HeaderList {
        public final Headers list;

        HeaderList(Headers list) {
            this.list = list;
        }

        public headers.HeadersBuilder c() {
            headers.HeadersBuilder builder = new headers.HeadersBuilder(22, 0);
            for (int i = 0; i < list.size(); i++) {
                builder.addLenient(list.name(i), list.value(i));
            }
            return builder;
        }
    }
}
