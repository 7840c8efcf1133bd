// Stand-in for a dependency-injection library's scope (library internals of Holder; not served here): a scope and
// its children by key.
package scoping;

import java.util.HashMap;
import java.util.Map;

public class Scope {
    private final Map<ScopeKey, Scope> children = new HashMap<>();

    public synchronized Scope child(ScopeKey key) {
        Scope child = children.get(key);
        if (child == null) {
            child = new Scope();
            children.put(key, child);
        }
        return child;
    }
}
