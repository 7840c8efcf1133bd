// Adapter: common.Concatenator is a renamed copy of Kotlin's string concatenation helper that library code inside
// ScreenHolder calls to build a message.
package common;

public final class Concatenator {
    private Concatenator() {
    }

    public static String concat(String start, int value, String end) {
        return start + value + end;
    }
}
