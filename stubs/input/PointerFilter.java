// Stand-in for Compose UI's PointerInputFilter (not served here): a pointer handler with the bounds it covers.
package input;

import java.util.Map;

public abstract class PointerFilter {
    /** Whether [position] (an Offset packed in a Long) lies in this filter's bounds. */
    public abstract boolean contains(long position);

    /** Handles the changes of the pointers that hit this filter. */
    public abstract void onPointerEvent(Map<Object, SessionState> changes);
}
