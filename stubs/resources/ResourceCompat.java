// Adapter: resources.ResourceCompat is a renamed copy of androidx.core's ContextCompat's lock object.
package resources;


public final class ResourceCompat {
    /** ContextCompat's lock object */
    public static final Object LOCK = new Object();

    private ResourceCompat() {
    }
}
