// Stand-in for the OneSignal push SDK (not served) under the short name the code uses for its OneSignal class:
// g deletes a tag and P sends one.
package com.onesignal;

public final class V1_2 {
    private V1_2() {
    }

    public static void g(String key) {
        OneSignal.deleteTag(key);
    }

    public static void P(String key, String value) {
        OneSignal.sendTag(key, value);
    }
}
