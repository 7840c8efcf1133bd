/*
 * Receives updates to the zone and node lists plus request errors and failures;
 * ListenerBroadcaster fans these out.
 */
package app.booking2;

import java.util.ArrayList;

public interface SearchListener {
    void onNodesUpdated(ArrayList nodes);

    void onRequestError(int code, String error);

    void onRequestFailure(int code, String error);

    void onZonesUpdated(ArrayList zones);
}
