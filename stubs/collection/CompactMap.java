// Adapter: the renamed name of androidx.collection's SimpleArrayMap as a Map (served, ArrayMap).
package collection;

public class CompactMap extends androidx.collection.ArrayMap<Object, Object> {
}
