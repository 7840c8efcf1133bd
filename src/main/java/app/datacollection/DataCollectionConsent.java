package app.datacollection;

import K0.d_2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DataCollectionConsent {

    public final AtomicBoolean dataCollectionEnabled;

    public DataCollectionConsent(Context context, String firebaseAppName) {
        Context applicationContext;
        boolean value;
        String string = firebaseAppName;
        int apiVersion = Build.VERSION.SDK_INT;
        // On API 24 and above the context is replaced by d_2.a(context) unless d_2.c(context)
        // holds. Below API 24 it is used as given.
        if (apiVersion >= 24 && apiVersion >= 24 && d_2.c(context)) {
            applicationContext = context;
        } else if (apiVersion >= 24) {
            Context context2 = d_2.a(context);
            applicationContext = context2;
        } else {
            applicationContext = context;
        }
        // String.valueOf turns a null app name into "null" rather than throwing.
        String key = String.valueOf(string);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("com.google.firebase.common.prefs:").append(key);
        SharedPreferences sharedPreference = context.getSharedPreferences(stringBuilder.toString(), 0);
        // A stored value wins over the manifest. Checking contains() first keeps getBoolean's
        // default true from passing as a stored choice.
        if (sharedPreference.contains("firebase_data_collection_default_enabled")) {
            value = sharedPreference.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            // Fall back to the manifest meta-data, enabled by default
            PackageManager packageManager = applicationContext.getPackageManager();
            value = true;
            if (packageManager != null) {
                // If the package is not found, the error is ignored and value stays true.
                try {
                    // 128 is GET_META_DATA. Without it, metaData comes back null.
                    ApplicationInfo ai = packageManager.getApplicationInfo(applicationContext.getPackageName(), 128);
                    if (ai != null && ai.metaData != null && ai.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        value = ai.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }

        this.dataCollectionEnabled = new AtomicBoolean(value);
    }


}
