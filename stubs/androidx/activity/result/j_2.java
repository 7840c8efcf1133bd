// Adapter: androidx.activity.result.j_2 is an obfuscated name of okhttp's RequestBody; a(type, content)
// is RequestBody.create.
package androidx.activity.result;

import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

public class j_2 extends RequestBody {
    private final RequestBody body;

    private j_2(RequestBody body) {
        this.body = body;
    }

    /** RequestBody.create(MediaType.parse(type), content) */
    public static j_2 a(String type, String content) {
        return a(type == null ? null : MediaType.parse(type), content);
    }

    /** RequestBody.create(type, content) */
    public static j_2 a(okhttp3.A_2 type, String content) {
        // A null type fails here with a NullPointerException when its field is read, unlike
        // RequestBody.create, which accepts a null MediaType.
        return a(type.mediaType, content);
    }

    /** RequestBody.create(type, content) */
    public static j_2 a(MediaType type, String content) {
        return new j_2(RequestBody.create(type, content));
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
