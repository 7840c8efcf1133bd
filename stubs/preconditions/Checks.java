// Adapter: preconditions.Checks is a renamed copy of play-services' Preconditions.checkNotNull(reference,
// message).
package preconditions;

public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T reference, Object message) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(message));
        }
        return reference;
    }
}
