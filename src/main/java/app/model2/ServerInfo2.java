package app.model2;

/**
 * A server the app can talk to, built in or added by hand; servers are told apart by name.
 */
public interface ServerInfo2 {
    String getName();
}
