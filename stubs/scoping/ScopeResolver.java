// Stand-in for a dependency-injection library's scope resolver (library internals of Holder; not served here).
package scoping;

public interface ScopeResolver {
    ScopeValue resolve(ScopeValue value);
}
