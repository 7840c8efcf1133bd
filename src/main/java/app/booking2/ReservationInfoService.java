/*
 * Polls the live infos of one followed booking: fetchCurrentReservation posts a request, showInfo
 * stores an answer or showError reports a failure, and scheduleNextFetch queues a MessageHandler
 * message that starts the next fetch. The booking must be in session.secondary before the first
 * fetch. The screen is reached only through the weak listenerRef.
 */
package app.booking2;

import api.ApiRequests;
import api.ErrorReporter;
import api.HttpMethod;
import api.response.ResponseCallback;
import app.callbacks.CaptchaCallback;
import app.model.Trip;
import app.model.Trip3;
import app.support.Holder;

import reservations.ReservationLambda;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public final class ReservationInfoService {

    public final MessageHandler handler;
    /** Kind 19: the booking followed (secondary) and its live infos as last fetched (primary, getCurrentInfo()). */
    public final Holder session;

    /**
     * Weak: once the ApiRequests is collected, fetchCurrentReservation sends nothing.
     */
    public final WeakReference<ApiRequests> presenterRef;
    public WeakReference<ReservationInfoServiceListener> listenerRef;

    public final String tag = ReservationInfoService.class.getSimpleName();

    public ReservationInfoService(ApiRequests weakService) throws org.xmlpull.v1.XmlPullParserException {
        this.presenterRef = new WeakReference(weakService);
        this.handler = new MessageHandler(this);
        this.session = new Holder(19);
    }

    public final void fetchCurrentReservation() {
        ApiRequests apiRequests = this.presenterRef.get();
        if (apiRequests != null) {
            // Reads the followed booking's id; a session.secondary that is null or not a Trip3
            // throws here.
            int reservationId = ((Trip3) this.session.secondary).tripId;
            CaptchaCallback captchaCallback = new CaptchaCallback(8, this);
            ResponseCallback responseCallback = new ResponseCallback(18, this);
            HashMap hashMap = new HashMap();
            // The id is sent as a decimal string, e.g. 42 becomes "42".
            hashMap.put("reservation_id", String.valueOf(reservationId));
            ApiRequests.requestWithDefaults(apiRequests, HttpMethod.POST, "get-current-reservation-infos", null, hashMap, false,
                    new ReservationLambda(apiRequests, reservationId, captchaCallback, responseCallback),
                    new ErrorReporter(responseCallback, 19),
                    116);
        }
    }

    /** An infos answer (ResponseCallback kind 18): kept as the current infos, and the screen is told. */
    public final void showInfo(Trip info) {
        // Stored before the screen is told, so a later scheduleNextFetch uses this answer's
        // refresh frequency.
        session.primary = info;
        ReservationInfoServiceListener screen = listenerRef != null ? listenerRef.get() : null;
        if (screen != null) {
            screen.onReservationInfos(info);
        }
    }

    /** The fetch failed (ResponseCallback kind 18): the screen is told. */
    public final void showError(String message, int code) {
        ReservationInfoServiceListener screen = listenerRef != null ? listenerRef.get() : null;
        if (screen != null) {
            screen.onReservationInfosError(message, code);
        }
    }

    /** The call ended, answered or not: the next one goes after the infos' refresh frequency. */
    public final void scheduleNextFetch() {
        Trip info = session.getCurrentInfo();
        // A missing info, or a frequency of zero or less, falls back to 30 seconds; e.g. a
        // frequency of 10 gives a 10000 ms delay.
        int seconds = info != null && info.getRefreshFrequency() > 0 ? info.getRefreshFrequency() : 30;
        // Removing any queued refresh first keeps at most one pending, so repeated calls don't
        // stack fetches.
        handler.removeMessages(handler.messageId);
        handler.sendEmptyMessageDelayed(handler.messageId, seconds * 1000L);
    }
}
