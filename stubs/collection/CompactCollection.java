// Adapter: the renamed name of androidx.collection's LongSparseArray (served), as transition's value maps keep
// item-id views in it.
package collection;

public class CompactCollection extends androidx.collection.LongSparseArray<Object> {
}
