package app.model;

import app.model2.StringValue;

/**
 * The kind of a zone polygon drawn on the map.
 */
public enum PathType implements StringValue {
   STANDARD("standard");

   private final String value;

   private PathType(String value) {
      this.value = value;
   }

   @Override
   public String getStringValue() {
      return this.value;
   }
}
