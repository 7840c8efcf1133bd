// Stand-in for a dependency-injection library's scope owner (library internals of Holder; not served here).
package scoping.impl;

public interface ScopeOwner {
}
