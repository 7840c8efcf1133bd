// Adapter: A0.Texts is an outlined Kotlin string concatenation (first + second).
package A0;

public final class Texts {
    private Texts() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }
}
