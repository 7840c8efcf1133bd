// Adapter: the renamed name of androidx.collection's ArrayMap (served).
package collection;

public class ArrayBackedMap extends androidx.collection.ArrayMap<Object, Object> {
}
