// Stand-in for Compose UI's PointerInputEvent (not served here), under the name ScreenBinder's pointer mode takes.
package input;

import java.util.List;

public class PointerEventBatch extends pointer.PointerBatch {
    public PointerEventBatch(long uptime, List samples) {
        super(uptime, samples);
    }
}
