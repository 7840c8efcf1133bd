// Stand-in for OneSignal's tracker tags (OSInfluenceConstants; OneSignal, a push service, is not rebuilt here).
package tracking;

public final class TrackerTags {
    public static final String IAM_TAG = "iam_influence_type";
    public static final String NOTIFICATION_TAG = "notification_influence_type";

    private TrackerTags() {
    }
}
