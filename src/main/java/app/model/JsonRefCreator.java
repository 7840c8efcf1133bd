/*
 * Rebuilds a UserInfo from a Parcel: optional JSON text, an int id, two optional strings, then
 * counted key and value pairs for extras. The reads must mirror the write order and types exactly.
 * A null string keeps the model's default. A JSON parse failure propagates as a JSONException
 * through sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class JsonRefCreator implements Parcelable.Creator<UserInfo> {
    @Override // android.os.Parcelable.Creator
    public final UserInfo createFromParcel(Parcel parcel) {
        JSONObject jSONObject;
        String value;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        UserInfo userInfo = new UserInfo();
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
            userInfo.json = jSONObject;
        }
        userInfo.id = parcel.readInt();
        String firstName = parcel.readString();
        if (firstName != null) {
            userInfo.firstName = firstName;
        }
        // The second string read is stored in phoneNumber when it is non-null.
        String lastName = parcel.readString();
        if (lastName != null) {
            userInfo.phoneNumber = lastName;
        }
        // Reads a count, then that many key and value strings. Zero or a negative count adds
        // nothing, and pairs with a null key or value are not stored.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            String key = parcel.readString();
            if (key != null && (value = parcel.readString()) != null) {
                userInfo.extras.put(key, value);
            }
        }
        return userInfo;
    }

    @Override // android.os.Parcelable.Creator
    public final UserInfo[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new UserInfo[i];
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast is a no-op and the original exception is rethrown unchanged.
        throw (T) throwable;
    }
}
