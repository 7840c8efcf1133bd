/*
 * Payment kinds with the wire strings "card" and "sepa_debit"; fromJson turns such a string back
 * into a constant.
 */
package app.model;

import checks.NullChecks;

public enum PaymentType {
   CARD("card"),
   SEPA("sepa_debit");

   public static final PaymentTypeCompanion Companion = new PaymentTypeCompanion();
   private final String value;

   private PaymentType(String value) {
      this.value = value;
   }

   public final PaymentType fromJson(String it) {
      NullChecks.checkNotNull(it, "it");
      PaymentType[] types = values();
      int size = types.length;
      int index = 0;

      PaymentType found;
      while(true) {
         if (index < size) {
            PaymentType element = types[index];
            if (!NullChecks.areEqual(element.value, it)) {
               ++index;
               continue;
            }

            found = element;
            break;
         }

         found = null;
         break;
      }

      // The scan is linear; with no match found stays null and the result is CARD, so "paypal"
      // reads as CARD.
      return found != null ? found : CARD;
   }

   public final String getValue() {
      return this.value;
   }
}
