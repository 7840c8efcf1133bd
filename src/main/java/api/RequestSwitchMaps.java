/*
 * Builds two arrays once, when the class loads, and both are indexed by enum ordinal. They turn
 * MediaType and HttpMethod constants into small case numbers starting at 1, so a switch can branch
 * on an int. Slots that are never assigned keep the default 0, which no case number uses.
 */
package api;

// Ordinal lookup tables used when switching over MediaType and HttpMethod
public abstract class RequestSwitchMaps {
    public static final int[] $SwitchMap$api$MediaType;
    public static final int[] $SwitchMap$api$HttpMethod;

    static {
        // Sizing from values() makes every ordinal a valid index. The case numbers are
        // JSON_CHARSET_UTF8 1, X_WWW_FORM_URL_ENCODED 2 and JSON 3.
        int[] mediaTypeMap = new int[MediaType.values().length];
        // Each assignment has its own try, so a constant missing at run time raises
        // NoSuchFieldError only for its own entry and leaves the other entries filled.
        try {
            mediaTypeMap[MediaType.JSON_CHARSET_UTF8.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMap[MediaType.X_WWW_FORM_URL_ENCODED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mediaTypeMap[MediaType.JSON.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$api$MediaType = mediaTypeMap;
        // Case numbers follow this listing order, not declaration order: GET 1, PUT 2, DELETE 3,
        // POST 4, PATCH 5. For example, POST has ordinal 1, so methodMap[1] is 4.
        int[] methodMap = new int[HttpMethod.values().length];
        try {
            methodMap[HttpMethod.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[HttpMethod.PUT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[HttpMethod.DELETE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[HttpMethod.POST.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            methodMap[HttpMethod.PATCH.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$api$HttpMethod = methodMap;
    }
}
