// Stand-in for the constraint solver's Pools.SimplePool (package-private in the served constraintlayout-solver): a
// fixed number of reusable objects.
package common;

public final class BufferPool {
    private final Object[] pool;
    private int size;

    public BufferPool(int maxPoolSize, int unused) {
        pool = new Object[maxPoolSize];
    }

    public Object acquire() {
        if (size > 0) {
            Object instance = pool[--size];
            pool[size] = null;
            return instance;
        }
        return null;
    }

    public boolean release(Object instance) {
        if (size < pool.length) {
            pool[size++] = instance;
            return true;
        }
        return false;
    }
}
