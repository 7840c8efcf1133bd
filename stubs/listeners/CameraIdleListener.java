// Stand-in for the Maps SDK's OnCameraIdleListener that ViewHelper kind 25 registers.
package listeners;

public interface CameraIdleListener {
    void onCameraIdle();
}
