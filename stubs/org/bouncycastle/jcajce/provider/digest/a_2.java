// Adapter: org.bouncycastle.jcajce.provider.digest.a_2 is an obfuscated class of outlined string
// building helpers (message concatenation); an instance serves as a marker argument.
package org.bouncycastle.jcajce.provider.digest;

public final class a_2 {
    /** builder + the throwable's message */
    public static String d(Throwable throwable, StringBuilder builder) {
        return builder.append(throwable.getMessage()).toString();
    }

    /** builder + number + suffix character */
    public static String e(StringBuilder builder, int number, char suffix) {
        return builder.append(number).append(suffix).toString();
    }

    /** builder + number + suffix */
    public static String f(StringBuilder builder, int number, String suffix) {
        return builder.append(number).append(suffix).toString();
    }
}
