// Stand-in for the device camera (a device: it can't run here). Frames, as greyscale luminance, are fed in by
// whoever drives the app (a test, a run's script); the screen that opened the camera gets each one while it is open.
package camera;

public final class FrameSource {
    /** Receives the camera's frames. */
    public interface FrameListener {
        void onFrame(int width, int height, byte[] luminance);
    }

    private static FrameListener listener;

    private FrameSource() {
    }

    public static synchronized void open(FrameListener frameListener) {
        listener = frameListener;
    }

    public static synchronized void close(FrameListener frameListener) {
        if (listener == frameListener) {
            listener = null;
        }
    }

    public static synchronized boolean isOpen() {
        return listener != null;
    }

    /** Hands a frame to the open camera; a frame fed while the camera is closed is dropped. */
    public static void feed(int width, int height, byte[] luminance) {
        FrameListener current;
        synchronized (FrameSource.class) {
            current = listener;
        }
        if (current != null) {
            current.onFrame(width, height, luminance);
        }
    }
}
