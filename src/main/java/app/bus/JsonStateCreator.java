/*
 * Rebuilds a BusAccess from a Parcel by reading an optional JSON string, a byte flag and an int.
 * They must be read in the order they were written. Any failure, including a JSON parse error,
 * reaches the caller unchanged through rethrow.
 */
package app.bus;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class JsonStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        try {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            BusAccess busAccess = new BusAccess();
            String readString = parcel.readString();
            // A null string leaves json11 at its default instead of parsing.
            if (readString != null) {
                busAccess.json11 = new JSONObject(readString);
            }
            // Any nonzero byte reads as true.
            busAccess.enabled11 = parcel.readByte() != 0;
            busAccess.maxAccessSeats = parcel.readInt();
            return busAccess;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new BusAccess[size];
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
