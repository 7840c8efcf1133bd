// Adapter: s4.JsonOptions is a renamed copy of json-smart's net.minidev.json.JSONStyle (the writing
// options: null skipping, key quoting, string escaping).
package s4;

import java.io.IOException;
import net.minidev.json.JSONStyle;

public class JsonOptions extends JSONStyle {
    public final boolean skipNulls;
    public final KeyQuoting keyQuoting;

    public JsonOptions(int flags) {
        super(flags);
        this.skipNulls = ignoreNull();
        this.keyQuoting = new KeyQuoting();
    }

    /** JSONStyle.writeString: the string, quoted where the style wants it, escaped */
    public void appendString(StringBuilder out, String text) throws IOException {
        writeString(out, text);
    }

    /** JSONStyle's key protection rule */
    public final class KeyQuoting {
        public boolean needsQuotes(String key) {
            return mustProtectKey(key);
        }
    }
}
