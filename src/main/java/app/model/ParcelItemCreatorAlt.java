package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import g3.b_2;

public final class ParcelItemCreatorAlt implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      b_2.z(parcel, "parcel");
      // Promotion's Parcel constructor does all the reading and defines the field order.
      return new Promotion(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Promotion[size];
   }
}
