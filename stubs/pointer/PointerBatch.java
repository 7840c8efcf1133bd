// Stand-in for Compose UI's PointerInputEvent (not served here): the pointers of one input event.
package pointer;

import java.util.List;

public class PointerBatch {
    public final long uptime;
    public final List samples;
    /** The MotionEvent the pointers came from. */
    public Object event;

    public PointerBatch(long uptime, List samples) {
        this.uptime = uptime;
        this.samples = samples;
    }
}
