// Adapter: checks.Preconditions is a renamed copy of Kotlin's requireNotNull: throws
// IllegalArgumentException for a null value.
package checks;

public final class Preconditions {
    private Preconditions() {
    }

    public static <T> T verify(T value) {
        if (value == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return value;
    }
}
