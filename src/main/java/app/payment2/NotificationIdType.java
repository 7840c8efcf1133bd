package app.payment2;

import app.model2.StringValue;

/**
 * Which user identifier the push service is given.
 */
public enum NotificationIdType implements StringValue {
   ID("id");

   private final String value;

   private NotificationIdType(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
