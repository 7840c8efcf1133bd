// Stand-in for a OneSignal internal (obfuscated l_2: its logger, API client and preference store share this type;
// OneSignal, a push service, is not rebuilt here).
package com.onesignal;

public interface l_2 {
}
