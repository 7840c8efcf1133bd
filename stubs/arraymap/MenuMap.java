// Adapter: the renamed name of the map from support menus to their wrappers (served, androidx.collection.ArrayMap).
package arraymap;

public class MenuMap extends androidx.collection.ArrayMap<Object, Object> {
}
