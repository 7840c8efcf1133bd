/*
 * Holds one shared constant, built from the JSON UTF-8 content type string through okhttp3.A_2.a.
 */
package api;

public abstract class JsonMediaTypes {
    public static final okhttp3.A_2 JSON = okhttp3.A_2.a("application/json; charset=utf-8");
}
