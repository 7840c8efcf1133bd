/*
 * Appends one value to a StringBuilder as JSON, with the kind fixed at construction choosing the
 * cast and the format. Object arrays and iterables become lists whose elements recurse through
 * JsonSerializer.writeValue, and maps become objects whose keys are quoted only when the options'
 * key-quoting rule asks. Enums write their name as a string, and convertible types append JSON
 * text they build themselves. Kinds 3 and 4 let the value write itself, and kind 2 reports the
 * type as unsupported.
 */
package json.writer;

import java.io.IOException;
import java.util.Map;

import r4.TypeErrors;
import s4.JsonConvertible;
import s4.JsonOptions;
import s4.JsonSerializer;
import s4.StyledJsonConvertible;
import s4.WritableValue;

// Writes one sort of value as JSON; the kind chooses which sort is expected.
public final class ValueWriter implements ValueAppender
{
   public final int kind;

   public ValueWriter(int kind) {
      this.kind = kind;
   }

   @Override
   public final void write(Object value, StringBuilder out, JsonOptions options) throws IOException {
      // The inner switches in cases 3 and 4 test this same local, so each of those cases takes
      // exactly one of its two branches.
      int kind = this.kind;
      switch (kind) {
         case 0: {
            out.append('[');
            Object[] items = (Object[])value;
            boolean needsComma = false;
            for (Object item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               JsonSerializer.writeValue(item, out, options);
            }
            out.append(']');
            return;
         }
         // Every element, null included, is passed to writeValue; the iterable case writes null
         // elements itself instead.
         case 2:
            // Always throws for a type that cannot be written.
            TypeErrors.unsupportedType(value.getClass());
            // Ends the case for the compiler; reaching it would raise NullPointerException.
            throw null;
         case 3: {
            WritableValue writable = (WritableValue)value;
            // kind is 3 in this branch, so the writeTo overload without options is called.
            switch (kind) {
               case 3:
                  writable.writeTo(out);
                  break;
               default:
                  writable.writeTo(out, options);
                  break;
            }
            return;
         }
         case 4: {
            WritableValue writable = (WritableValue)value;
            // kind is 4 here, so the default branch runs and options are passed to writeTo.
            switch (kind) {
               case 3:
                  writable.writeTo(out);
                  break;
               default:
                  writable.writeTo(out, options);
                  break;
            }
            return;
         }
         case 5:
            out.append((CharSequence)((StyledJsonConvertible)value).toJsonString(options));
            return;
         case 6:
            out.append((CharSequence)((JsonConvertible)value).toJsonString());
            return;
         case 7: {
            Iterable<?> items = (Iterable<?>)value;
            out.append('[');
            boolean first = true;
            for (Object item : items) {
               if (first) {
                  first = false;
               } else {
                  out.append(',');
               }
               // Null elements are written as null directly and never reach writeValue.
               if (item == null) {
                  out.append("null");
                  continue;
               }
               JsonSerializer.writeValue(item, out, options);
            }
            out.append(']');
            return;
         }
         case 8:
            options.appendString(out, ((Enum<?>)value).name());
            return;
         case 9: {
            Map<?, ?> map = (Map<?, ?>)value;
            out.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : map.entrySet()) {
               Object entryValue = entry.getValue();
               // Skipped entries are dropped before the comma logic, so with skipNulls set, {a=1,
               // b=null, c=2} writes a and c separated by a single comma.
               if (entryValue == null && options.skipNulls) {
                  continue;
               }
               if (first) {
                  first = false;
               } else {
                  out.append(',');
               }
               Object rawKey = entry.getKey();
               // Keys are converted with toString, so an Integer key 5 becomes the text 5 before
               // the quoting check; a null key is written as bare null.
               String key = rawKey == null ? null : rawKey.toString();
               if (key == null) {
                  out.append("null");
               } else if (!options.keyQuoting.needsQuotes(key)) {
                  out.append(key);
               } else {
                  out.append('"');
                  JsonSerializer.writeString(key, out, options);
                  out.append('"');
               }
               out.append(':');
               // String values go straight to the options' string appender; other values,
               // including null when skipNulls is off, go through writeValue.
               if (entryValue instanceof String) {
                  options.appendString(out, (String)entryValue);
                  continue;
               }
               JsonSerializer.writeValue(entryValue, out, options);
            }
            out.append('}');
            return;
         }
         // Kind 1, kind 10 and any unlisted kind append toString unquoted and unescaped; a null
         // value throws NullPointerException.
         default:
            out.append(value.toString());
      }
   }
}
