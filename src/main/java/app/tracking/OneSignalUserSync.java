/*
 * Syncs user attributes through V1_2 calls with fixed keys. clearUserAttributes passes the id,
 * email and territory keys to g. setUserAttributes passes key and value pairs to P, built from the
 * customer, the app version and the device Build fields.
 */
package app.tracking;

import android.os.Build;

import com.onesignal.V1_2;

import app.model.Customer;
import app.model2.UserProfile;

import di.providers.Analytics;

import observers.UserAttributeSink;
import kotlin.jvm.internal.Intrinsics;

public final class OneSignalUserSync implements UserAttributeSink {
    @Override
    public final void clearUserAttributes() {
        V1_2.g("id");
        V1_2.g("email");
        V1_2.g("territory");
    }

    @Override
    public final void setUserAttributes(UserProfile userProfile) {
        // Any other UserProfile type fails here with ClassCastException.
        Customer customer = (Customer) userProfile;
        V1_2.P("id", String.valueOf(customer.customerId));
        V1_2.P("territory", customer.territoryKey);
        Analytics analytics = Analytics.INSTANCE;
        String appVersion = analytics.getAppVersion();
        // A null app version throws after id and territory were already passed to P, so the device
        // keys are skipped.
        if (appVersion != null) {
            V1_2.P("releaseVersion", appVersion);
            V1_2.P("deviceModel", Build.MODEL);
            V1_2.P("deviceManufacturer", Build.MANUFACTURER);
            V1_2.P("OSVersion", Build.VERSION.RELEASE);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("appVersion");
            throw null;
        }
    }
}
