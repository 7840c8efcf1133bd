package app.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a BusCategory. Fields must be read in exactly the order they were written, because a
 * parcel stores no field names.
 */
public final class PageStateCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        g3.b_2.z(parcel, "parcel");
        BusCategory busCategory = new BusCategory();
        busCategory.id = parcel.readInt();
        busCategory.enabled = parcel.readByte() != 0;
        // A null string leaves the field's default value in place.
        String name = parcel.readString();
        if (name != null) {
            busCategory.name = name;
        }
        String code = parcel.readString();
        if (code != null) {
            busCategory.code = code;
        }
        String description = parcel.readString();
        if (description != null) {
            busCategory.description = description;
        }
        int position = parcel.readInt();
        busCategory.position = position;
        busCategory.count = parcel.readInt();
        busCategory.selected = parcel.readByte() != 0;
        String color = parcel.readString();
        if (color != null) {
            busCategory.color = color;
        }
        return busCategory;
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new BusCategory[i];
    }
}
