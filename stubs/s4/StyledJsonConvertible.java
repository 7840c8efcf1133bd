// Adapter: s4.StyledJsonConvertible is a renamed copy of json-smart's JSONAwareEx: a value that gives its
// JSON text in a given style.
package s4;

public interface StyledJsonConvertible extends JsonConvertible {
    String toJsonString(JsonOptions options);
}
