/*
 * Keeps entries in access order and evicts the least recently used one whenever an insert pushes
 * the size past config.maxSize.
 */
package app.cache;

import app.ui.Currency2;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache extends LinkedHashMap
{

    public final Currency2 config;

    public LruCache(Currency2 config, int capacity) {
        // capacity only sizes the initial table; the true flag selects access order, so reads also
        // count as use.
        super(capacity, 0.75f, true);
        this.config = config;
    }

    @Override
    public final boolean removeEldestEntry(Map.Entry eldest) {
        return size() > config.maxSize;
    }
}
