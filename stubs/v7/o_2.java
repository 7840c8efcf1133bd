// Adapter: v7.o_2 is an obfuscated copy of Kotlin's kotlin.Unit; a is its only value.
package v7;

public final class o_2 {
    public static final o_2 a = new o_2();

    private o_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
