// Stand-in for the Maps SDK's CameraUpdate as ViewHelper kind 25 sends it: the handle of the remote update.
package app.ui;

public final class BusProfile {
    public final Object handle;

    public BusProfile(Object handle) {
        this.handle = handle;
    }
}
