/*
 * Handles remote notifications through the T1_2 callback and only dereferences the notification's
 * d field, which throws if it is null.
 */
package io.ralbetia.padamvx.utils.notifications;

import android.content.Context;

import com.onesignal.T1_2;
import com.onesignal.a1_2;

public final class POneSignalNotificationExtenderService implements T1_2 {

    @Override
    public void remoteNotificationReceived(Context context, a1_2 notification) {
        notification.d.getClass();
    }

}
