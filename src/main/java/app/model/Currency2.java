package app.model;

import app.model2.StringValue;

/**
 * The status of a booking, as the server's status field names it.
 */
public enum Currency2 implements StringValue {
   INITIAL("INITIAL"),
   CANCELED_BY_DRIVER("CANCELED_BY_DRIVER");

   private final String value;

   private Currency2(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
