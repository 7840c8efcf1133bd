/*
 * Rebuilds an InAppMessage from a Parcel in a fixed read order: JSON text, an int id, three
 * guarded strings, three strings assigned as they come, then counted key and value pairs. The
 * order must match the write order exactly. A null guarded string keeps the model's default. A
 * JSON parse failure propagates as a JSONException through sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class JsonMapPayloadCreator implements Parcelable.Creator<InAppMessage> {
    @Override // android.os.Parcelable.Creator
    public final InAppMessage createFromParcel(Parcel parcel) {
        JSONObject jSONObject;
        String value;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        InAppMessage inAppMessage = new InAppMessage();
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
            inAppMessage.json = jSONObject;
        }
        // The id is read even when the JSON text was null, because every value occupies its place
        // in the parcel.
        inAppMessage.id = parcel.readInt();
        String title = parcel.readString();
        if (title != null) {
            inAppMessage.title = title;
        }
        String message = parcel.readString();
        if (message != null) {
            inAppMessage.message = message;
        }
        String type = parcel.readString();
        if (type != null) {
            inAppMessage.cancelButtonTitle = type;
        }
        // These three fields take the read result directly, so each may end up null.
        inAppMessage.urlButtonTitle = parcel.readString();
        inAppMessage.urlButtonLink = parcel.readString();
        inAppMessage.image = parcel.readString();
        // Reads a pair count, then that many key and value strings into extras. Zero or a negative
        // count reads nothing, and pairs with a null key or value are not stored.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            String key = parcel.readString();
            if (key != null && (value = parcel.readString()) != null) {
                inAppMessage.extras.put(key, value);
            }
        }
        return inAppMessage;
    }

    @Override // android.os.Parcelable.Creator
    public final InAppMessage[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new InAppMessage[i];
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast is a no-op and the original exception is rethrown unchanged.
        throw (T) throwable;
    }
}
