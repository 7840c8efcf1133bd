// Adapter: g3.StringFormats is a renamed helper for Kotlin's String.format(format, args).
package g3;

public final class StringFormats {
    private StringFormats() {
    }

    public static String format(String format, Object... args) {
        return String.format(format, java.util.Arrays.copyOf(args, args.length));
    }
}
