// Adapter: res.ColorResources is a renamed copy of androidx.core's ContextCompat's lock object.
package res;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object lock = new Object();

    private ColorResources() {
    }
}
