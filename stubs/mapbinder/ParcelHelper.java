// Stand-in for Play-services' parcel codec (zzc): writes binders and parcelables into a request parcel and reads a
// parcelable back from a reply; flag is the parcelable-write flag it uses.
package mapbinder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {
    public static final int flag = 0;

    private ParcelHelper() {
    }

    public static void writeBinder(Parcel data, IInterface value) {
        data.writeStrongBinder(value == null ? null : value.asBinder());
    }

    public static void writeObject(Parcel data, IInterface value) {
        writeBinder(data, value);
    }

    public static void writeParcelable(Parcel data, Parcelable value) {
        if (value == null) {
            data.writeInt(0);
        } else {
            data.writeInt(1);
            value.writeToParcel(data, flag);
        }
    }

    public static Object readParcelable(Parcel reply, Parcelable.Creator creator) {
        return reply.readInt() == 0 ? null : creator.createFromParcel(reply);
    }
}
