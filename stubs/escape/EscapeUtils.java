// Stand-in for commons-text's StringEscapeUtils.UNESCAPE_JAVA (copied inside the Phrase SDK; not served here):
// undoes Java escapes (\n, \t, \b, \r, \f, \', \", \\ and \\uXXXX).
package escape;

import translate.TextTranslator;

public final class EscapeUtils {
    private EscapeUtils() {
    }

    public static final TextTranslator UNESCAPE_JAVA = (input, out) -> {
        int length = input.length();
        for (int i = 0; i < length; i++) {
            char c = input.charAt(i);
            if (c != '\\' || i + 1 >= length) {
                out.write(c);
                continue;
            }
            char next = input.charAt(++i);
            switch (next) {
                case 'n': out.write('\n'); break;
                case 't': out.write('\t'); break;
                case 'b': out.write('\b'); break;
                case 'r': out.write('\r'); break;
                case 'f': out.write('\f'); break;
                case 'u':
                    if (i + 4 < length) {
                        out.write((char) Integer.parseInt(input.subSequence(i + 1, i + 5).toString(), 16));
                        i += 4;
                    } else {
                        // Too few hex digits after the u are written out as text here, whereas
                        // commons-text throws.
                        out.write("\\u");
                    }
                    break;
                // An octal escape such as a backslash and 0 gives the digit itself here, whereas
                // commons-text decodes it.
                default: out.write(next); break;
            }
        }
    };
}
