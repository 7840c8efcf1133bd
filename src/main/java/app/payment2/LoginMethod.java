package app.payment2;

import app.model2.StringValue;

/**
 * The identifier a user signs in with; the string value is the sign-in key.
 */
public enum LoginMethod implements StringValue {
   EMAIL("email"),
   PHONE("phone_number");

   private final String value;

   private LoginMethod(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
