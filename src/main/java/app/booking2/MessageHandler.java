/*
 * Main-looper Handler that, on a message whose what equals messageId, asks its
 * ReservationInfoService to fetch the current reservation;
 * ReservationInfoService.scheduleNextFetch posts these delayed messages.
 */
package app.booking2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import runtime.RuntimeSupport;

import java.lang.ref.WeakReference;

/* Runs on the main looper and triggers a reservation refresh for its message id. */
public final class MessageHandler extends Handler {

    public final int messageId = 1;

    /**
     * Weak, so a pending delayed message does not keep the service alive; once the service is
     * collected, its messages do nothing.
     */
    public final WeakReference<ReservationInfoService> serviceRef;

    public MessageHandler(ReservationInfoService service) {
        super(Looper.getMainLooper());
        RuntimeSupport.checkParameter(service, "service");
        this.serviceRef = new WeakReference<>(service);
    }

    @Override
    public final void handleMessage(Message msg) {
        RuntimeSupport.checkParameter(msg, "msg");
        // Messages with any other code are ignored.
        if (msg.what == this.messageId) {
            ReservationInfoService reservationInfoServiceListener = this.serviceRef.get();
            if (reservationInfoServiceListener != null) {
                reservationInfoServiceListener.fetchCurrentReservation();
            }
        }
    }
}
