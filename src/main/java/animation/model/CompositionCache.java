package animation.model;

import cache.MemoryCache;

/**
 * Shared cache instance with room for 20 entries.
 */
public final class CompositionCache {
    /**
     * Created once when the class loads; every caller shares this cache.
     */
    public static final CompositionCache instance = new CompositionCache();


    public final MemoryCache cache = new MemoryCache(20);
}
