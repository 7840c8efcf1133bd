// Adapter: s4.WritableValue is a renamed copy of json-smart's JSONStreamAware/JSONStreamAwareEx: a value
// that writes itself as JSON.
package s4;

import java.io.IOException;

public interface WritableValue {
    void writeTo(StringBuilder out) throws IOException;

    void writeTo(StringBuilder out, JsonOptions options) throws IOException;
}
