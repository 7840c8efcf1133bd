// Adapter: app.text.StringConcat is an outlined Kotlin string template: builder + middle + end.
package app.text;

public final class StringConcat {
    private StringConcat() {
    }

    public static String appendAndBuild(StringBuilder builder, String middle, String end) {
        return builder.append(middle).append(end).toString();
    }
}
