// Stand-in for Compose UI's pointer input change event producer's history (not served here): the last snapshot of
// each pointer that is down, by pointer key.
package helpers;

import java.util.LinkedHashMap;
import java.util.Map;

public class PointerHistory {
    public final Map<Object, Object> entries = new LinkedHashMap<>();

    public PointerHistory(int unused) {
    }
}
