package rules;

/**
 * What a code field's watcher runs after its text changed (CodeInputCallback: kind 0 when a digit
 * was typed, kind 1 when the field was emptied).
 */
public interface ValidationRule {
    void invoke();
}
