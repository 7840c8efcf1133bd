// Adapter: eventparams.AnalyticsParam is an obfuscated name of kotlin.Pair (an analytics event's
// property name and value); it holds the real Pair.
package eventparams;

import kotlin.Pair;

public final class AnalyticsParam {
    public final Pair<String, Object> pair;

    public AnalyticsParam(String name, Object value) {
        this.pair = new Pair<>(name, value);
    }
}
