/*
 * Rebuilds a PlaceModel from a Parcel by reading its values strictly one after another. The reads
 * must follow the same order and types in which the values were written, or every later field is
 * misread. A null string leaves the model's default for that field in place. JSON text that fails
 * to parse comes out of createFromParcel as a JSONException through sneakyThrow.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

/**
 * Rebuilds a PlaceModel. The read order is JSON text, address, name, longitude, latitude, place id,
 * then extras. There is no id field.
 */
public final class GeoPointCreator implements Parcelable.Creator<PlaceModel> {
    @Override // android.os.Parcelable.Creator
    public final PlaceModel createFromParcel(Parcel parcel) {
        JSONObject jSONObject;
        String value;
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        PlaceModel placeModel = new PlaceModel();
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
            placeModel.json = jSONObject;
        }
        String address = parcel.readString();
        if (address != null) {
            placeModel.address = address;
        }
        String name = parcel.readString();
        if (name != null) {
            placeModel.name = name;
        }
        placeModel.longitude = parcel.readDouble();
        placeModel.latitude = parcel.readDouble();
        // Unlike the strings above, placeId is assigned even when the read returns null.
        placeModel.placeId = parcel.readString();
        // A count precedes the pairs, and each pair is a key string then a value string. A count
        // of zero or below reads no pairs. Pairs whose key or value is null are not stored.
        int readInt = parcel.readInt();
        for (int i = 0; i < readInt; i++) {
            String key = parcel.readString();
            if (key != null && (value = parcel.readString()) != null) {
                placeModel.errors.put(key, value);
            }
        }
        return placeModel;
    }

    @Override // android.os.Parcelable.Creator
    public final PlaceModel[] newArray(int i) {
        // Returns an array of the requested length with every slot null, as Parcelable.Creator
        // requires for typed arrays.
        return new PlaceModel[i];
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        // T is erased, so this cast does nothing at run time and the original exception propagates
        // unchanged. The RuntimeException return type only lets callers write throw.
        throw (T) throwable;
    }
}
