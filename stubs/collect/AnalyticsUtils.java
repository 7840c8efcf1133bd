// Adapter: collect.AnalyticsUtils is a renamed copy of Kotlin's MapsKt.mapOf(pair) and mapOf(pair, pair): a map of the
// given properties.
package collect;

import java.util.HashMap;
import values.AnalyticsParam;

public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static HashMap singletonMap(AnalyticsParam param) {
        HashMap map = new HashMap();
        map.put(param.key, param.value);
        return map;
    }

    public static HashMap combine(AnalyticsParam first, AnalyticsParam second) {
        HashMap map = singletonMap(first);
        map.put(second.key, second.value);
        return map;
    }
}
