// Stand-in for a dependency-injection library's scope owner with its definition (not served here).
package scoping.impl;

import definitions.ScopeDefinition;

public class ScopeOwnerImpl implements ScopeOwner {
    public final ScopeDefinition definition;

    public ScopeOwnerImpl(ScopeDefinition definition) {
        this.definition = definition;
    }
}
