// Adapter: values.AnalyticsParam is a renamed copy of Kotlin's Pair as the in-app message popup (ScreenBinder mode 12)
// builds its analytics property with it.
package values;

public final class AnalyticsParam {
    public final String key;
    public final Object value;

    public AnalyticsParam(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
