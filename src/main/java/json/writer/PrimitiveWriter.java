/*
 * Appends one value to a StringBuilder as JSON text, with the kind fixed at construction choosing
 * how the Object is cast and rendered. Boxed Double (0) and Float (2) become their decimal text,
 * Date (1) becomes a quoted, escaped copy of its toString, and kinds 3 to 8 turn int, short, long,
 * float, double or boolean arrays into bracketed, comma-separated lists. Any other kind hands the
 * value to the options' string appender as a String.
 */
package json.writer;

import java.io.IOException;
import java.util.Date;

import s4.JsonOptions;
import s4.JsonSerializer;

// Writes boxed numbers, dates, primitive arrays and strings; the kind chooses which.
public final class PrimitiveWriter implements ValueAppender
{
   /**
    * Fixed selector read on every write; a value whose runtime type differs from the cast in its
    * case throws ClassCastException.
    */
   public final int kind;

   public PrimitiveWriter(int kind) {
      this.kind = kind;
   }

   @Override
   public final void write(Object value, StringBuilder out, JsonOptions options) throws IOException {
      switch (this.kind) {
         case 0: {
            Double doubleValue = (Double)value;
            String text;
            // Infinity and NaN have no JSON form, so both are written as the bare word null; 1.5
            // is written as 1.5, but 1.0/0 is written as null.
            if (!doubleValue.isInfinite() && !doubleValue.isNaN()) {
               text = doubleValue.toString();
            } else {
               text = "null";
            }

            out.append(text);
            return;
         }
         case 1: {
            Date date = (Date)value;
            out.append('"');
            // The quotes come from the lines around this call, and the date's text is escaped
            // between them by the shared serializer.
            JsonSerializer.writeString(date.toString(), out, options);
            out.append('"');
            return;
         }
         case 2: {
            Float floatValue = (Float)value;
            String text;
            if (!floatValue.isInfinite() && !floatValue.isNaN()) {
               text = floatValue.toString();
            } else {
               text = "null";
            }

            out.append(text);
            return;
         }
         case 3: {
            int[] items = (int[])value;
            out.append('[');
            // needsComma stays false until the first element is written, so an empty array yields
            // [] and {1, 2} yields [1,2] with no leading comma.
            boolean needsComma = false;
            for (int item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Integer.toString(item));
            }
            out.append(']');
            return;
         }
         case 4: {
            short[] items = (short[])value;
            out.append('[');
            boolean needsComma = false;
            for (short item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Short.toString(item));
            }
            out.append(']');
            return;
         }
         case 5: {
            long[] items = (long[])value;
            out.append('[');
            boolean needsComma = false;
            for (long item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Long.toString(item));
            }
            out.append(']');
            return;
         }
         case 6: {
            float[] items = (float[])value;
            out.append('[');
            boolean needsComma = false;
            for (float item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Float.toString(item));
            }
            out.append(']');
            return;
         }
         case 7: {
            double[] items = (double[])value;
            out.append('[');
            boolean needsComma = false;
            for (double item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Double.toString(item));
            }
            out.append(']');
            return;
         }
         case 8: {
            boolean[] items = (boolean[])value;
            out.append('[');
            boolean needsComma = false;
            for (boolean item : items) {
               if (needsComma) {
                  out.append(',');
               } else {
                  needsComma = true;
               }
               out.append(Boolean.toString(item));
            }
            out.append(']');
            return;
         }
         // Kinds outside 0 to 8, including negative ones, cast the value to String; a value of
         // another type throws ClassCastException.
         default:
            options.appendString(out, (String)value);
      }
   }
}
