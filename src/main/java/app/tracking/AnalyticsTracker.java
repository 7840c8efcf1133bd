/*
 * Sends analytics events to a fixed set of providers and mirrors each one to Logcat. logEvent adds
 * the action under "Event" in the given map, passes that map to every provider, then logs one
 * block listing each entry. logClick and trackEvent build the map first and then go through
 * logEvent. enabled gates both logging paths, and onTerritoryChanged passes the territory together
 * with brandIdentity, which must be set first.
 */
package app.tracking;

import android.util.Log;

import com.onesignal.o0_2;

import app.analytics.tracking.EventAction;
import app.analytics.tracking.EventProperty;
import app.payment2.Territory;
import io.ralbetia.managers.analytics.PAnalyticsProvider;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import observers.TerritoryListener;
import kotlin.jvm.internal.Intrinsics;

public final class AnalyticsTracker implements TerritoryListener {
    public final PAnalyticsProvider[] providers;
    public boolean enabled;
    public String brandIdentity;

    public AnalyticsTracker(PAnalyticsProvider... providers) {
        // The varargs array is copied, so later writes to the caller's array do not change the
        // provider list.
        PAnalyticsProvider[] providersCopy = Arrays.copyOf(providers, providers.length);
        this.providers = providersCopy;
        this.enabled = true;
    }

    @Override
    public final void onTerritoryChanged(String territoryName, Territory currentTerritoryParameters) {
        for (PAnalyticsProvider analyticsProvider : this.providers) {
            // The check runs inside the loop, so with no providers a missing brandIdentity does
            // not throw.
            if (this.brandIdentity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("brandIdentity");
                throw null;
            }
            analyticsProvider.setTerritoryIdentity(territoryName, this.brandIdentity);
        }
    }

    public final void logEvent(String event, EventAction eventType, HashMap datas) {
        if (this.enabled) {
            // This changes the caller's map; an existing "Event" entry is overwritten.
            datas.put("Event", eventType.getContent());
            for (PAnalyticsProvider provider : this.providers) {
                provider.track(event, datas);
            }
            String dataText = "";
            // Entries print in HashMap iteration order, not insertion order. Locale.ROOT keeps
            // upper-casing independent of the device locale, so a key "page" prints as "PAGE".
            for (Map.Entry entry : (Set<Map.Entry>) datas.entrySet()) {
                String key = (String) entry.getKey();
                Object value = entry.getValue();
                StringBuilder builder = o0_2.l(dataText, "- ");
                String upperKey = key.toUpperCase(Locale.ROOT);
                dataText = builder.append(upperKey).append(" : ").append(value).append('\n').toString();
            }
            String builderToString = " \n-------------- Analytics tracking ---------------\nCategory : " +
                    event + "\nData :\n " + dataText + "---------------------------------------------------";
            Log.d("ANALYTICS", builderToString);
        }
    }

    public final void logClick(String event, String fieldTag, EventProperty eventProperty, String value) {
        if (this.enabled) {
            HashMap hashMap = new HashMap();
            // The property is added only when it and value are both non-null; fieldTag is always
            // stored under the CLIC key, and it replaces the property value if both have the same
            // content.
            if (!(eventProperty == null || value == null)) {
                hashMap.put(eventProperty.getContent(), value);
            }
            hashMap.put(EventProperty.CLIC.getContent(), fieldTag);
            logEvent(event, EventAction.CLIC, hashMap);
        }
    }

    public static void trackEvent(AnalyticsTracker analyticsTracker, String event, EventAction eventAction) {
        // Sends an event whose only data is the "Event" entry that logEvent adds.
        analyticsTracker.logEvent(event, eventAction, new HashMap());
    }
}
