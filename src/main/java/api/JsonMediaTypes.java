package api;

public abstract class JsonMediaTypes {
    /**
     * Same text as MediaType.JSON_CHARSET_UTF8, but a separate instance parsed once at class load.
     */
    public static final okhttp3.MediaType JSON = okhttp3.MediaType.a("application/json; charset=utf-8");
}
