/*
 * Creates a Promotion by handing the whole Parcel to Promotion's own constructor, so the reading
 * order lives there.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class ParcelItemCreator implements Parcelable.Creator<Promotion> {
   @Override
   public final Promotion createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      return new Promotion(parcel);
   }

   @Override
   public final Promotion[] newArray(int size) {
      return new Promotion[size];
   }
}
