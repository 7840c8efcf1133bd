// Stand-in for Compose's ThreadMap (not served here): values by thread id in sorted parallel arrays; with() gives a
// copy holding one more entry.
package threadlocal;

import java.util.Arrays;

public final class ThreadValueMap {
    public final long[] keys;
    public final Object[] values;

    public ThreadValueMap(long[] keys, Object[] values) {
        this.keys = keys;
        this.values = values;
    }

    public int indexOf(long id) {
        return Arrays.binarySearch(keys, id);
    }

    public ThreadValueMap with(long id, Object value) {
        int at = -(indexOf(id) + 1);
        long[] newKeys = new long[keys.length + 1];
        Object[] newValues = new Object[values.length + 1];
        System.arraycopy(keys, 0, newKeys, 0, at);
        System.arraycopy(values, 0, newValues, 0, at);
        newKeys[at] = id;
        newValues[at] = value;
        System.arraycopy(keys, at, newKeys, at + 1, keys.length - at);
        System.arraycopy(values, at, newValues, at + 1, values.length - at);
        return new ThreadValueMap(newKeys, newValues);
    }
}
