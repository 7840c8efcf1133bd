/*
 * Rebuilds a Vehicle from a Parcel: optional JSON text, an int id, four optional strings, a nested
 * UserInfo parcelable, then counted key and value pairs into the errors map. The reads must follow
 * the written order exactly, because the nested object sits between the strings and the pairs.
 * Null values keep the model's defaults. A JSON parse failure propagates through sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class ParcelRefCreator implements Parcelable.Creator<Vehicle> {
    @Override // android.os.Parcelable.Creator
    public final Vehicle createFromParcel(Parcel parcel) {
        JSONObject jSONObject;
        UserInfo userInfo;
        String value;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Vehicle vehicle = new Vehicle();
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
            vehicle.json = jSONObject;
        }
        vehicle.id = parcel.readInt();
        String name = parcel.readString();
        if (name != null) {
            vehicle.brand = name;
        }
        String plate = parcel.readString();
        if (plate != null) {
            vehicle.color = plate;
        }
        String model = parcel.readString();
        if (model != null) {
            vehicle.model = model;
        }
        String color = parcel.readString();
        if (color != null) {
            vehicle.plate = color;
        }
        // The nested object is read with UserInfo's class loader so its Creator can be found. A
        // null result leaves the existing driver in place.
        Object readParcelable = parcel.readParcelable(UserInfo.class.getClassLoader());
        if (readParcelable != null) {
            userInfo = (UserInfo) readParcelable;
        } else {
            userInfo = null;
        }
        if (userInfo != null) {
            vehicle.driver = userInfo;
        }
        // Reads a count, then that many key and value strings. Zero or a negative count adds
        // nothing, and pairs with a null key or value are skipped.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            String key = parcel.readString();
            if (key != null && (value = parcel.readString()) != null) {
                vehicle.errors.put(key, value);
            }
        }
        return vehicle;
    }

    @Override // android.os.Parcelable.Creator
    public final Vehicle[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new Vehicle[i];
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so the cast is a no-op and the original exception is rethrown unchanged.
        throw (T) throwable;
    }
}
