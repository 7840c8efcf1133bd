// Adapter: an obfuscated helper that rethrows a checked exception unchecked (as guava's Throwables.propagate).
package androidx.emoji2.text;

public final class z_2 {
    private z_2() {
    }

    public static RuntimeException h(Throwable error) {
        if (error instanceof RuntimeException) {
            throw (RuntimeException) error;
        }
        if (error instanceof Error) {
            throw (Error) error;
        }
        throw new RuntimeException(error);
    }
}
