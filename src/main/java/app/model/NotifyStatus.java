package app.model;

import app.model2.StringValue;

/**
 * Whether a notified contact is informed of the passenger's rides.
 */
public enum NotifyStatus implements StringValue {
   INTERRUPTED("Interrupted"),
   INFORMED("Informed"),
   PENDING("Pending");

   private final String value;

   private NotifyStatus(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
