package app.model;

import app.model2.StringValue;

/**
 * The kind of an in-app announcement, which sets its colours and label.
 */
public enum NotificationType implements StringValue {
   INFORMATION("information"),
   PROMOTION("promotion"),
   ALERT("alert");

   private final String value;

   private NotificationType(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
