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

    public final MessageHandler pollingHandler;
    /** Kind 19: the booking followed (secondary) and its live infos as last fetched (primary, getCurrentInfo()). */
    public final Holder state;

    public final WeakReference<ApiRequests> presenterRef;
    /** The screen following the booking; told of each infos answer when it is a ReservationInfoServiceListener. */
    public WeakReference listener;

    public final String tag = ReservationInfoService.class.getSimpleName();

    public ReservationInfoService(ApiRequests weakService) {
        this.presenterRef = new WeakReference(weakService);
        // Messages sent to this handler trigger fetchCurrentReservation on this service.
        this.pollingHandler = new MessageHandler(this);
        this.state = new Holder(19);
    }

    public final void fetchCurrentReservation() {
        // No request is made once the ApiRequests instance has been collected.
        ApiRequests apiRequests = this.presenterRef.get();
        if (apiRequests != null) {
            // state.secondary must already hold a Trip3, or the cast or the field read throws.
            int reservationId = ((Trip3) this.state.secondary).tripId;
            CaptchaCallback captchaCallback = new CaptchaCallback(8, this);
            // The same callback handles both the parsed response and errors.
            ResponseCallback responseCallback = new ResponseCallback(18, this);
            HashMap hashMap = new HashMap();
            // The id is sent as a decimal string parameter.
            hashMap.put("reservation_id", String.valueOf(reservationId));
            ApiRequests.requestWithDefaults(apiRequests, HttpMethod.POST, "get-current-reservation-infos", null, hashMap, false,
                    new ReservationLambda(apiRequests, reservationId, captchaCallback, responseCallback),
                    new ErrorReporter(responseCallback, 19),
                    116);
        }
    }

    /** Fetches the booking's live infos now; the polling goes on from that answer. */
    public final void refresh() {
        pollingHandler.removeMessages(pollingHandler.messageWhat);
        fetchCurrentReservation();
    }

    /** An infos answer (ResponseCallback kind 18): kept as the current infos, and the screen is told. */
    public final void showInfo(Trip info) {
        state.primary = info;
        Object screen = listener != null ? listener.get() : null;
        if (screen instanceof ReservationInfoServiceListener) {
            ((ReservationInfoServiceListener) screen).onReservationInfo(info);
        }
    }

    /** The call ended, answered or not (ResponseCallback kind 18): the next one goes after the infos' refresh frequency. */
    public final void scheduleNextFetch() {
        Trip info = state.getCurrentInfo();
        int seconds = info != null && info.getRefreshFrequency() > 0 ? info.getRefreshFrequency() : 30;
        pollingHandler.removeMessages(pollingHandler.messageWhat);
        pollingHandler.sendEmptyMessageDelayed(pollingHandler.messageWhat, seconds * 1000L);
    }
}
