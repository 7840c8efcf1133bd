package enums;

import app.model2.StringValue;

/**
 * Looks enum constants up by the strings the server and the parcels carry.
 */
public final class EnumUtils {

   private EnumUtils() {
   }

   /**
    * Returns the constant whose string value equals value, or the first constant when none does
    * (callers pass "" for a missing value and keep the result as non-null).
    */
   public static <T extends StringValue> T fromValue(T[] values, String value) {
      for (T element : values) {
         if (element.getStringValue().equals(value)) {
            return element;
         }
      }
      return values[0];
   }

   /**
    * Returns the constant of that name, or the first constant when none has it.
    */
   public static <T extends Enum<T>> T findByName(T[] values, String name) {
      for (T element : values) {
         if (element.name().equals(name)) {
            return element;
         }
      }
      return values[0];
   }
}
