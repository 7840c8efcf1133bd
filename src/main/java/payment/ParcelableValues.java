/*
 * Carries an amount, price, saving and selection flag that can travel through an Android Parcel or
 * Java serialization. writeToParcel flattens the fields, and ParcelableValuesCreator rebuilds them
 * in the same order.
 */
package payment;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import kotlin.jvm.internal.Intrinsics;


public final class ParcelableValues implements Parcelable, Serializable {

    public static final ParcelableValuesCreator CREATOR = new ParcelableValuesCreator();
    public double amount;
    public double price;
    public double saving;
    public boolean selected;

    @Override
    public int describeContents() {
        // Zero tells Android the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The write order must match createFromParcel: amount, price, saving, then selected.
        parcel.writeDouble(this.amount);
        parcel.writeDouble(this.price);
        parcel.writeDouble(this.saving);
        // The boolean is written as a single byte, 1 for true and 0 for false.
        parcel.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }
}
