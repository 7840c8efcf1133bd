package observers;

/** What holds the app world's current server (di.providers.Analytics, as RouteRepository reads it). */
public interface ServerStateCallback {
}
