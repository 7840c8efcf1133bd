// Stand-in for the Maps SDK's MarkerOptions as sent by binder to the remote map (ViewHelper kind 25).
package mapmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class MarkerOptions implements Parcelable {
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
