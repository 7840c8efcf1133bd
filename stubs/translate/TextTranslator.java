// Stand-in for commons-text's CharSequenceTranslator (copied inside the Phrase SDK; not served here): rewrites a
// text into a writer.
package translate;

import java.io.IOException;
import java.io.Writer;

public interface TextTranslator {
    void translate(CharSequence input, Writer out) throws IOException;
}
