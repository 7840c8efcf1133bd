/*
 * Wraps three OkHttp media types as enum constants, so request code can pick one by name and read
 * the parsed OkHttp value with getValue.
 */
package api;

public enum MediaType {

    JSON(okhttp3.MediaType.get("application/json")),
    JSON_CHARSET_UTF8(okhttp3.MediaType.get("application/json; charset=utf-8")),
    X_WWW_FORM_URL_ENCODED(okhttp3.MediaType.get("application/x-www-form-urlencoded"));

    private final okhttp3.MediaType value;

    MediaType(okhttp3.MediaType value) {
        this.value = value;
    }

    public final okhttp3.MediaType getValue() {
        return value;
    }
}
