/*
 * Rebuilds a BusCategory from a Parcel with no JSON step. It reads ints, booleans stored as single
 * bytes and optional strings in a fixed order that must match how they were written. A null string
 * keeps the model's default value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;

public final class PageStateCreator implements Parcelable.Creator<BusCategory> {
    @Override // android.os.Parcelable.Creator
    public final BusCategory createFromParcel(Parcel parcel) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        BusCategory busCategory = new BusCategory();
        busCategory.categoryId = parcel.readInt();
        // A boolean travels as one byte, and any nonzero byte reads as true.
        busCategory.enabled2 = parcel.readByte() != 0;
        String name = parcel.readString();
        if (name != null) {
            busCategory.categoryName = name;
        }
        String code = parcel.readString();
        if (code != null) {
            busCategory.name = code;
        }
        String description = parcel.readString();
        if (description != null) {
            busCategory.alias = description;
        }
        // Two ints in a row fill maxSeats and then seatCount. Both are plain ints, so swapping
        // these reads would swap the values without any error.
        int position = parcel.readInt();
        busCategory.maxSeats = position;
        busCategory.seatCount = parcel.readInt();
        busCategory.requiresStandardSeat = parcel.readByte() != 0;
        String color = parcel.readString();
        if (color != null) {
            busCategory.display = color;
        }
        return busCategory;
    }

    @Override // android.os.Parcelable.Creator
    public final BusCategory[] newArray(int i) {
        // Returns an array of the requested length with every slot null.
        return new BusCategory[i];
    }
}
