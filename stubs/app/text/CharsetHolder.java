// Adapter: app.text.CharsetHolder is a renamed copy of Kotlin's kotlin.text.Charsets (UTF-8).
package app.text;

import java.nio.charset.Charset;

public final class CharsetHolder {
    public static final Charset CHARSET = kotlin.text.Charsets.UTF_8;

    private CharsetHolder() {
    }
}
