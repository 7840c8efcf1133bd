/*
 * Each constant keeps a lowercase string that getStringValue returns, such as FULL_PAGE giving
 * "full_page" and IN_APP_LINK "in_app_link".
 */
package app.model;

import app.model2.StringValue;

/**
 * What tapping an in-app announcement does.
 */
public enum ActionType implements StringValue {
   NONE("none"),
   URL("url"),
   FULL_PAGE("full_page"),
   IN_APP_LINK("in_app_link");

   private final String value;

   private ActionType(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
