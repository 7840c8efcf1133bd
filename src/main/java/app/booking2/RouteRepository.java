/*
 * Gives access to the app-wide current server and to a list of known servers taken from an
 * optional server-list cache. Both references are held weakly, and the app reference is
 * Analytics.INSTANCE.
 */
package app.booking2;

import app.environment.ServerRepository;
import app.model2.ServerInfo2;
import di.providers.Analytics;

import app.servers.ServerListState;
import observers.ServerStateCallback;

import runtime.RuntimeSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class RouteRepository {


    public final WeakReference<SessionManager> delegateRef;


    public final WeakReference<ServerStateCallback> appRef;

    public ServerListState routeCache;

    public RouteRepository(SessionManager loginDelegate) {
        Analytics application = Analytics.INSTANCE;
        RuntimeSupport.checkParameter(loginDelegate, "loginDelegate");
        appRef = new WeakReference(application);
        delegateRef = new WeakReference(loginDelegate);
    }

    /**
     * Requires appRef to still resolve, then returns Analytics.server2; when no server is set,
     * throwUninitialized reports "server" and no value is returned.
     */
    public final ServerInfo2 getServer() {
        Object obj = this.appRef.get();
        RuntimeSupport.checkNotNull(obj);
        ServerInfo2 serverInfo;
        ServerStateCallback application = (ServerStateCallback) obj;
        serverInfo = Analytics.server2;
        if (serverInfo == null) {
            RuntimeSupport.throwUninitialized("server");
            throw null;
        }
        return serverInfo;
    }

    public final ArrayList getRoutes() {
        ArrayList routes;
        ServerListState cache = this.routeCache;
        if (cache != null) {
            // The cache must actually be a ServerRepository, or this cast throws.
            ServerRepository serverRepository = (ServerRepository) cache;
            routes = new ArrayList();
            // Standard servers come before custom ones; with no cache an empty list comes back,
            // and each call builds a new list.
            routes.addAll(serverRepository.getServers());
            routes.addAll(serverRepository.getCustomServers());
        } else {
            routes = new ArrayList();
        }
        return routes;
    }
}
