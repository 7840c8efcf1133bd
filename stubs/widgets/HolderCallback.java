// Stand-in for a library's holder callback (library internals of Holder kind 16; not served here).
package widgets;

public interface HolderCallback {
}
