/*
 * Fans each SearchListener callback out to every listener held in a list of weak references,
 * skipping any whose target has been collected. TerritoryController creates that list before any
 * callback can arrive.
 */
package app.booking2;

import runtime.RuntimeSupport;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/* Forwards every callback to all listeners that are still reachable. */
public final class ListenerBroadcaster implements SearchListener {

    /**
     * Must be set before any callback, because each method iterates it directly; cleared
     * references stay in the list and are only skipped.
     */
    public ArrayList<WeakReference<SearchListener>> listeners;

    @Override
    public void onZonesUpdated(ArrayList zones) {
        // The argument is checked before the loop, so a null list reaches no listener at all.
        RuntimeSupport.checkParameter(zones, "zones");
        for (WeakReference ref : this.listeners) {
            // A null get() means the listener was collected; it is passed over, and the remaining
            // listeners still get the call in list order.
            SearchListener it = (SearchListener) ref.get();
            if (it != null) {
                it.onZonesUpdated(zones);
            }
        }
    }

    @Override
    public void onNodesUpdated(ArrayList nodes) {
        RuntimeSupport.checkParameter(nodes, "nodes");
        for (WeakReference ref : this.listeners) {
            SearchListener it = (SearchListener) ref.get();
            if (it != null) {
                it.onNodesUpdated(nodes);
            }
        }
    }

    @Override
    public void onRequestError(int code, String error) {
        RuntimeSupport.checkParameter(error, "error");
        for (WeakReference ref : this.listeners) {
            SearchListener it = (SearchListener) ref.get();
            if (it != null) {
                it.onRequestError(code, error);
            }
        }
    }

    @Override
    public void onRequestFailure(int status, String error) {
        RuntimeSupport.checkParameter(error, "error");
        for (WeakReference ref : this.listeners) {
            SearchListener it = (SearchListener) ref.get();
            if (it != null) {
                it.onRequestFailure(status, error);
            }
        }
    }
}
