// Stand-in for a library's wrapped value source (library internals of ScreenBinder mode 15; not served here).
package wrapping;

public interface WrappedSource {
    Object get();
}
