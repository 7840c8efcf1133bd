// Adapter: r4.TypeErrors is a renamed helper of json-smart's writer: a value of a type that cannot be
// written as JSON is refused.
package r4;

public final class TypeErrors {
    private TypeErrors() {
    }

    public static void unsupportedType(Class<?> type) {
        throw new IllegalArgumentException("Unsupported type: " + type.getName());
    }
}
