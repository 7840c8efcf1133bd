// Stand-in for a dependency-injection library's scope key (library internals of Holder; not served here).
package scoping;

public final class ScopeKey {
    public final String name;

    public ScopeKey(String name) {
        this.name = name;
    }
}
