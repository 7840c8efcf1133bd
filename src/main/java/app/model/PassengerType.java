/*
 * Passenger categories, each paired with the string used in parcels; fromJson maps such a string
 * back to its constant.
 */
package app.model;

import checks.NullChecks;

public enum PassengerType {
   PASSENGER("PASSENGER"),
   ADULT("ADULT"),
   CHILD("CHILD"),
   BABY("BABY"),
   ACCESS("ACCESS");

   private final String value;

   private PassengerType(String value) {
      this.value = value;
   }

   public final PassengerType fromJson(String value) {
      NullChecks.checkNotNull(value, "value");
      PassengerType[] types = values();
      int size = types.length;

      for(int index = 0; index < size; ++index) {
         PassengerType element = types[index];
         if (NullChecks.areEqual(element.value, value)) {
            return element;
         }
      }

      // When no constant's value equals the input, the result is PASSENGER rather than an
      // exception.
      return PASSENGER;
   }

   public final String getValue() {
      return this.value;
   }
}
