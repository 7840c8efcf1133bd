// Stand-in for the OneSignal push SDK (not served) under the short name the code uses for its remote settings.
package com.onesignal;

public class b2_2 {
}
