// Stand-in for Compose UI's PointerInputChange (not served here): a pointer's current and previous state.
package input;

public final class SessionState {
    public final long id;
    public final long uptime;
    public final long position;
    public final boolean pressed;
    public final long previousUptime;
    public final long previousPosition;
    public final boolean previousPressed;
    public final ConsumptionState consumption;
    public final int type;

    public SessionState(long id, long uptime, long position, boolean pressed, long previousUptime, long previousPosition,
            boolean previousPressed, ConsumptionState consumption, int type) {
        this.id = id;
        this.uptime = uptime;
        this.position = position;
        this.pressed = pressed;
        this.previousUptime = previousUptime;
        this.previousPosition = previousPosition;
        this.previousPressed = previousPressed;
        this.consumption = consumption;
        this.type = type;
    }
}
