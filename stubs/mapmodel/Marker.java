// Stand-in for the Maps SDK's Marker as the route map drives it: a handle on the remote marker.
package mapmodel;

import mapbinder.MarkerHandle;

public final class Marker {
    public final MarkerHandle delegate;

    public Marker(MarkerHandle delegate) {
        this.delegate = delegate;
    }
}
