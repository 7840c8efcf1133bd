package payment;

import android.os.Parcel;
import android.os.Parcelable;

import g3.b_2;

public final class ParcelableValues implements Parcelable {

    public static final ParcelableValuesCreator CREATOR = new ParcelableValuesCreator();
    public double amount;
    public double minimum;
    public double maximum;
    public boolean enabled;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        b_2.z(parcel, "parcel");
        // The write order must match createFromParcel: amount, minimum, maximum, then enabled.
        parcel.writeDouble(this.amount);
        parcel.writeDouble(this.minimum);
        parcel.writeDouble(this.maximum);
        // Written as one byte, and any nonzero byte reads back as true.
        parcel.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }
}
