package app.payment2;

import app.model2.StringValue;

/**
 * The app state the server's parameters announce.
 */
public enum AppState implements StringValue {
   OK("OK");

   private final String value;

   private AppState(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
