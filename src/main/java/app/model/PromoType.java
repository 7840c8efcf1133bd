package app.model;

import app.model2.StringValue;

/**
 * How a promo code's amount applies; the string value is the constant's name.
 */
public enum PromoType implements StringValue {
   PERCENTAGE("PERCENTAGE"),
   SUBSTRACTION("SUBSTRACTION");

   private final String value;

   private PromoType(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
