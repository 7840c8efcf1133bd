// Adapter: s4.JsonSerializer is a renamed copy of json-smart's net.minidev.json.JSONValue (writing
// values and escaped strings).
package s4;

import java.io.IOException;
import net.minidev.json.JSONValue;

public final class JsonSerializer {
    private JsonSerializer() {
    }

    /** JSONValue.escape(text, out, style) */
    public static void writeString(String text, StringBuilder out, JsonOptions options) {
        JSONValue.escape(text, out, options);
    }

    /** JSONValue.writeJSONString(value, out, style) */
    public static void writeValue(Object value, StringBuilder out, JsonOptions options) throws IOException {
        JSONValue.writeJSONString(value, out, options);
    }
}
