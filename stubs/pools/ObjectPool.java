// Adapter: the renamed name of androidx.core's Pools.SimplePool (served, core 1.3.1), as coordinatorlayout's
// dependency graph keeps one for its edge lists.
package pools;

public class ObjectPool extends androidx.core.util.Pools.SimplePool<Object> {
    public ObjectPool(int maxPoolSize, int unused) {
        super(maxPoolSize);
    }
}
