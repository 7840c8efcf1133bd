// Stand-in for Firebase Instance ID (not served here) as the library code inside
// ScreenBinder and ScreenHolder reaches it: the shared token store j, the app's version (c.d()) and the reset after
// a restore from backup.
package com.google.firebase.iid;

import app.messaging.ScreenBinder;
import firebase.DefaultApp;
import io.ralbetia.padamvx.BuildConfig;

public final class FirebaseInstanceId {
    public static ScreenBinder j;
    private static FirebaseInstanceId instance;

    public final Metadata c = new Metadata();
    private boolean syncScheduled;

    public static synchronized FirebaseInstanceId getInstance(DefaultApp app) {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    /** Forgets that a token sync was scheduled, so the next token request starts one. */
    public synchronized void m() {
        syncScheduled = false;
    }

    public static final class Metadata {
        public String d() {
            return BuildConfig.VERSION_NAME;
        }
    }
}
