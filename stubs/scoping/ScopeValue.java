// Stand-in for a dependency-injection library's scoped value (library internals of Holder; not served here).
package scoping;

public interface ScopeValue {
}
