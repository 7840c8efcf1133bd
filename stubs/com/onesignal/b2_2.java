// Stand-in for OneSignal's remote-params config (obfuscated b2_2; OneSignal, a push service, is not rebuilt here).
package com.onesignal;

public class b2_2 {
}
