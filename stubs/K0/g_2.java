// Adapter: K0.g_2 is an obfuscated name of androidx.core's ContextCompat; only its lock object is still named
// this way.
package K0;

public final class g_2 {
    /** ContextCompat's lock object */
    public static final Object a = new Object();

    private g_2() {
    }
}
