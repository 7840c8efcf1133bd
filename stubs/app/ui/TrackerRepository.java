// Stand-in for OneSignal's influence data repository (OSInfluenceDataRepository; OneSignal, a push service, is not
// rebuilt here): its preference store.
package app.ui;

public class TrackerRepository {
    public com.onesignal.l_2 store;
}
