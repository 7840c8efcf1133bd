// Stand-in for the Maps SDK's IPolylineDelegate.Stub constants that ViewHelper kind 25 reads.
package parcels;

public final class PolylineStubs {
    public static final int binderCode = 0;

    private PolylineStubs() {
    }
}
