// Adapter: collect.AnalyticsUtils is a renamed copy of Kotlin's MapsKt.mapOf(pair): a map of the one property.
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
}
