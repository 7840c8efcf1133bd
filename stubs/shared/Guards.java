// Adapter: shared.Guards is a renamed copy of Play-services' Preconditions; checkNotNull fails on null.
package shared;

public final class Guards {
    private Guards() {
    }

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
