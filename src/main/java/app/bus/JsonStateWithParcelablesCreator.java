/*
 * Rebuilds a BusConfig from a Parcel by reading, in written order, an optional JSON string, an int
 * id, a nested BusAccess and a CustomFieldList. Each nested object is loaded with its own class's
 * class loader. Checked exceptions such as JSONException reach the caller unwrapped through
 * rethrow.
 */
package app.bus;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.form.CustomFieldList;
import kotlin.jvm.internal.Intrinsics;

public final class JsonStateWithParcelablesCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        try {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            BusConfig busConfig = new BusConfig();
            String readString = parcel.readString();
            if (readString != null) {
                busConfig.json = new JSONObject(readString);
            }
            busConfig.id = parcel.readInt();
            // readParcelable needs the nested type's class loader to find its creator; a value
            // written as null comes back as null.
            busConfig.access = (BusAccess) parcel.readParcelable(BusAccess.class.getClassLoader());
            busConfig.customFieldList = (CustomFieldList) parcel.readParcelable(CustomFieldList.class.getClassLoader());
            return busConfig;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        // The array is sized by the Parcelable framework, and its entries start null.
        return new BusConfig[size];
    }

    // Rethrows checked exceptions (such as JSONException) without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
