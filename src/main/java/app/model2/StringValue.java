/*
 * One method that hands back a value as a string.
 */
package app.model2;

public interface StringValue {
    String getStringValue();
}
