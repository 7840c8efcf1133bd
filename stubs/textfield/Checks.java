// Adapter: textfield.Checks is a renamed copy of play-services' Preconditions.checkNotNull(reference,
// message).
package textfield;

public final class Checks {
    private Checks() {
    }

    public static <T> T requireNonNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
