// Stand-in for a dependency-injection library's value bound to an owner and its scope (not served here).
package scoping.impl;

import scoping.Scope;
import scoping.ScopeValue;

public class ScopedValue implements ScopeValue {
    public ScopeOwner owner;
    public Scope scope;
}
