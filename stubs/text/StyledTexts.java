// Stand-in for the empty AnnotatedString a Compose text field starts with.
package text;

public final class StyledTexts {
    public static final StyledText EMPTY = new StyledText("", null, 6);

    private StyledTexts() {
    }
}
