// Stand-in for OneSignal's in-app message (kind 0) and notification (kind 1) trackers (OneSignal, a push service,
// is not rebuilt here).
package trackers;

import app.ui.TrackerRepository;
import com.onesignal.l_2;
import tracking.TrackerTags;

public class ChannelTrackerImpl extends ChannelTracker {
    public final TrackerRepository repository;
    public final l_2 logger;
    public final l_2 timeProvider;
    private final int kind;

    public ChannelTrackerImpl(TrackerRepository repository, l_2 logger, l_2 timeProvider, int kind) {
        this.repository = repository;
        this.logger = logger;
        this.timeProvider = timeProvider;
        this.kind = kind;
    }

    @Override
    public String getIdTag() {
        return kind == 0 ? TrackerTags.IAM_TAG : TrackerTags.NOTIFICATION_TAG;
    }
}
