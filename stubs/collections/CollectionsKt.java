// Adapter: collections.CollectionsKt is a renamed copy of Kotlin's require(condition) { message }
// (PreconditionsKt): throws IllegalArgumentException with the message when the condition fails.
package collections;

public final class CollectionsKt {
    private CollectionsKt() {
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
