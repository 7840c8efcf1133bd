/*
 * Contract shared by writers that append one value as JSON.
 */
package json.writer;

import java.io.IOException;

import s4.JsonOptions;

public interface ValueAppender {
   void write(Object value, StringBuilder out, JsonOptions options) throws IOException;
}
