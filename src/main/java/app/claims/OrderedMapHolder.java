/*
 * Wraps one public insertion-ordered map for callers to fill.
 */
package app.claims;

import java.util.LinkedHashMap;

public final class OrderedMapHolder {

    /**
     * Initial capacity is (int)(5 / 0.75) + 1 = 7.
     */
    public final LinkedHashMap entries = new LinkedHashMap((int)((float)5 / 0.75f) + 1);

}
