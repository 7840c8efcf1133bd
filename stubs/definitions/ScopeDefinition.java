// Stand-in for a dependency-injection library's scope definition (not served here): its key.
package definitions;

public class ScopeDefinition {
    public final Object key;

    public ScopeDefinition(Object key) {
        this.key = key;
    }
}
