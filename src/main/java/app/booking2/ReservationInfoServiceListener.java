package app.booking2;

import app.model.Trip;

/**
 * Told of the current reservation's live infos (the vehicle's position, the times) each time
 * ReservationInfoService fetches them, or of the fetch's failure: the upcoming-ride screen.
 */
public interface ReservationInfoServiceListener {

    void onReservationInfos(Trip infos);

    void onReservationInfosError(String message, int code);
}
