/*
 * Rebuilds ParcelableValues from a Parcel by reading the three doubles and the flag byte in the
 * order writeToParcel wrote them, and allocates typed arrays for array unparceling.
 */
package payment;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class ParcelableValuesCreator implements Parcelable.Creator<ParcelableValues> {

    @Override
    public ParcelableValues createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        ParcelableValues values = new ParcelableValues();
        values.amount = parcel.readDouble();
        values.price = parcel.readDouble();
        values.saving = parcel.readDouble();
        // Any nonzero byte reads as true, which matches the 1 or 0 written for selected.
        values.selected = parcel.readByte() != 0;
        return values;
    }

    @Override
    public ParcelableValues[] newArray(int size) {
        return new ParcelableValues[size];
    }
}
