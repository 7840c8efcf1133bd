// Adapter: compat.ColorResources is a renamed copy of androidx.core's ContextCompat's lock object.
package compat;

public final class ColorResources {
    /** ContextCompat's lock object */
    public static final Object instance = new Object();

    private ColorResources() {
    }
}
