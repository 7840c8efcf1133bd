package notification.listener;

/**
 * The host of the in-app announcement banners (the marketing events presenter); the banner keeps it
 * for the screen that shows it.
 */
public interface NotificationViewListener {
}
