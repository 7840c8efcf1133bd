// Adapter: eventmaps.AnalyticsUtils.toHashMap is an obfuscated name of kotlin's MapsKt.hashMapOf
// (an analytics event's properties from its pairs).
package eventmaps;

import eventparams.AnalyticsParam;

import java.util.HashMap;

import kotlin.collections.MapsKt;

public final class AnalyticsUtils {
    private AnalyticsUtils() {
    }

    public static HashMap toHashMap(AnalyticsParam param) {
        return MapsKt.hashMapOf(param.pair);
    }
}
