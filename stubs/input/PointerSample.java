// Stand-in for Compose UI's PointerInputEventData (not served here): one pointer in an input event.
package input;

public final class PointerSample {
    public final long id;
    public final long uptime;
    public final long screenPosition;
    public final long position;
    public final boolean down;
    public final int type;

    public PointerSample(long id, long uptime, long screenPosition, long position, boolean down, int type) {
        this.id = id;
        this.uptime = uptime;
        this.screenPosition = screenPosition;
        this.position = position;
        this.down = down;
        this.type = type;
    }
}
