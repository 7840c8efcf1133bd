// Stand-in for OneSignal's OSChannelTracker (OneSignal, a push service, is not rebuilt here): the influence of one
// channel (in-app messages or notifications).
package trackers;

public abstract class ChannelTracker {
    public abstract String getIdTag();
}
