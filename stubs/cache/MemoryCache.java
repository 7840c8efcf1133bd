// Adapter: cache.MemoryCache is a renamed copy of androidx.collection's LruCache as lottie's composition
// cache uses it.
package cache;

import androidx.collection.LruCache;

public class MemoryCache extends LruCache<Object, Object> {
    public MemoryCache(int maxSize) {
        super(maxSize);
    }
}
