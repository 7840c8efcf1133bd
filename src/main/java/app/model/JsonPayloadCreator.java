/*
 * Rebuilds a TripFeedback from a Parcel: optional JSON text, two int ratings, then two optional
 * strings. The reads must follow the written order exactly. Null strings keep the model's
 * defaults. A JSON parse failure propagates as a JSONException through sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class JsonPayloadCreator implements Parcelable.Creator<TripFeedback> {
    @Override // android.os.Parcelable.Creator
    public final TripFeedback createFromParcel(Parcel parcel) {
        JSONObject jSONObject;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        TripFeedback tripFeedback = new TripFeedback();
        String jsonString = parcel.readString();
        if (jsonString != null) {
            try {
                jSONObject = new JSONObject(jsonString);
            } catch (JSONException e) {
                // The unchecked rethrow lets this Creator method throw the checked JSONException
                // it cannot declare.
                throw sneakyThrow(e);
            }
        } else {
            jSONObject = null;
        }
        if (jSONObject != null) {
            tripFeedback.json = jSONObject;
        }
        // Both ratings are taken as raw ints, with no range check here.
        tripFeedback.driverRating = parcel.readInt();
        tripFeedback.serviceRating = parcel.readInt();
        // The first string read goes to cancellationReason and the second to comment, each only
        // when non-null.
        String comment = parcel.readString();
        if (comment != null) {
            tripFeedback.cancellationReason = comment;
        }
        String date = parcel.readString();
        if (date != null) {
            tripFeedback.comment = date;
        }
        return tripFeedback;
    }

    @Override // android.os.Parcelable.Creator
    public final TripFeedback[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new TripFeedback[i];
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast is a no-op and the original exception is rethrown unchanged.
        throw (T) throwable;
    }
}
