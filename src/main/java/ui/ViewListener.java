package ui;

/**
 * Listener of the debug-settings block that the sign-in form shows (Holder kind 17); the sign-in
 * screen hands it in through ScreenBinder mode 11.
 */
public interface ViewListener {
}
