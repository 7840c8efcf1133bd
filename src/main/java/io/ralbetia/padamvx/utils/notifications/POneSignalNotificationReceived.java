/*
 * Implements the T1_2 remote-notification callback with an empty body, so received notifications
 * are ignored.
 */
package io.ralbetia.padamvx.utils.notifications;

import android.content.Context;

import com.onesignal.T1_2;
import com.onesignal.a1_2;

public final class POneSignalNotificationReceived implements T1_2 {

    @Override
    public void remoteNotificationReceived(Context context, a1_2 notification) {
    }

}
