/*
 * Saved view state that adds a Bundle after the ViewSavedState fields; reading and writing must
 * keep that order, parent first, or the Parcel is misread.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.r1_2;

import viewstate.ViewSavedState;

public final class BundleSavedState extends ViewSavedState {
    public static final Parcelable.Creator<BundleSavedState> CREATOR = new r1_2(13);
    public Bundle bundle;

    public BundleSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        bundle = parcel.readBundle(classLoader);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        parcel.writeBundle(bundle);
    }

    /**
     * bundle stays null here until the caller sets it.
     */
    public BundleSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
