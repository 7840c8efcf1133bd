package app.cache

/** A screen that caches the views it looks up by id; the cache is cleared when its view is destroyed. */
interface ViewCache {
    fun clearViewCache()
}
