// Adapter: the renamed name of androidx.collection's ArraySet (served, collection 1.0.0).
package collection

typealias ArraySet<E> = androidx.collection.ArraySet<E>
