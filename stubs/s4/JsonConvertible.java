// Adapter: s4.JsonConvertible is a renamed copy of json-smart's JSONAware: a value that gives its JSON text.
package s4;

public interface JsonConvertible {
    String toJsonString();
}
