// Stand-in for the Maps SDK's PolylineOptions as sent by binder to the remote map (ViewHelper kind 25): its points,
// width and geodesic flag.
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;
import java.util.List;

public class PolylineOptions implements Parcelable {
    public final List points = new ArrayList();
    public float width = 10.0f;
    public boolean geodesic;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeList(points);
        dest.writeFloat(width);
        dest.writeInt(geodesic ? 1 : 0);
    }
}
