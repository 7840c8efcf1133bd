// Stand-in for the Maps SDK's PatternItem as sent by binder (a stroke pattern element: its type and length).
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class LinePattern implements Parcelable {
    public final int type;
    public final Float length;

    public LinePattern(int type, Float length) {
        this.type = type;
        this.length = length;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeValue(length);
    }
}
