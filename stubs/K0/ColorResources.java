// Adapter: K0.ColorResources is a renamed copy of androidx.core's ContextCompat's lock object.
package K0;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object lock = g_2.a;

    private ColorResources() {
    }
}
