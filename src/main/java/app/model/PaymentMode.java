package app.model;

import app.model2.StringValue;

/**
 * How a booking is paid, as the server's payment mode names it.
 */
public enum PaymentMode implements StringValue {
   ZERO("ZERO"),
   CB("STRIPE"),
   CREDIT("CREDIT"),
   ONBOARD("CASH"),
   PAYPAL("PAYPAL");

   private final String value;

   private PaymentMode(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
