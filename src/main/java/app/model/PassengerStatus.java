package app.model;

import app.model2.StringValue;

/**
 * Where the passenger is in a ride, as the server's passenger_status names it.
 */
public enum PassengerStatus implements StringValue {
   INITIAL("INITIAL"),
   ONBOARD("ONBOARD"),
   DROPPED_OFF("DROPPED_OFF");

   private final String value;

   private PassengerStatus(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
