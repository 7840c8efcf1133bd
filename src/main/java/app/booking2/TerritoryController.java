/*
 * Loads the bookable nodes and zone polygons for the current territory, once at construction and
 * again whenever AppConfig reports a territory change. Each request gets a ListLambda and an
 * ErrorLambda bound to this controller, kind 0 for nodes and kind 1 for zones. The broadcaster
 * holds SearchListeners weakly.
 */
package app.booking2;

import app.model.Location3;

import api.ApiRequests;
import api.ErrorHandler;
import api.HttpMethod;
import api.ResponseParser;
import app.payment2.Territory;
import config.AppConfig;
import observers.TerritoryListener;
import runtime.RuntimeSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TerritoryController implements TerritoryListener {

    public final ListenerBroadcaster broadcaster = new ListenerBroadcaster();
    public final ArrayList<SearchListener> pendingItems;

    public final WeakReference<ApiRequests> presenterRef;

    /** The territory's bookable nodes as last loaded. */
    public ArrayList<Location3> nodes = new ArrayList();

    public TerritoryController(ApiRequests weakService) {
        // The broadcaster's list is created here, before any request can answer.
        this.broadcaster.listeners = new ArrayList();
        this.pendingItems = new ArrayList();
        new ArrayList();
        // Set before onTerritoryChanged runs below, because both request methods read it.
        this.presenterRef = new WeakReference(weakService);
        AppConfig.INSTANCE.register(this);
        Territory territory = AppConfig.currentTerritory;
        // Loads at once for the territory that is already current; AppConfig.currentTerritory must
        // not be null here.
        onTerritoryChanged(territory.key, territory);
    }

    @Override
    public final void onTerritoryChanged(String territoryName, Territory currentTerritoryParameters) {
        RuntimeSupport.checkParameter(territoryName, "territoryName");
        RuntimeSupport.checkParameter(currentTerritoryParameters, "currentTerritoryParameters");
        // Both names passed in are only checked; neither request reads a territory argument.
        requestTerritories();
        requestZonePolygons();
    }

    public final void requestTerritories() {
        ApiRequests apiRequests = this.presenterRef.get();
        if (apiRequests != null) {
            ApiRequests.searchNodes(apiRequests, null, 10000, new ListLambda(this, 0), new ErrorLambda(this, 0), 5);
        }
    }

    public final void requestZonePolygons() {
        ApiRequests apiRequests = this.presenterRef.get();
        if (apiRequests != null) {
            ListLambda zonesCallback = new ListLambda(this, 1);
            ErrorLambda errorCallback = new ErrorLambda(this, 1);
            ApiRequests.requestWithDefaults(apiRequests, HttpMethod.GET, "get-zones-polygons", null, null, false, new ResponseParser(11, zonesCallback), new ErrorHandler(errorCallback, 2), 124);
        }
    }
}
