/*
 * Rebuilds a Passenger in the field order Passenger.writeToParcel uses; null strings keep the
 * constructor defaults.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

public final class PassengerCreator implements Parcelable.Creator<Passenger> {
   @Override
   public final Passenger createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Passenger it = new Passenger();
      it.passengerId = parcel.readInt();
      String value = parcel.readString();
      if (value != null) {
         it.name = value;
      }

      it.age = parcel.readInt();
      it.count = parcel.readInt();
      value = parcel.readString();
      if (value != null) {
         PassengerType type = it.type;
         // fromJson does not use the receiver's own value and searches all constants, so an
         // unmatched string becomes PASSENGER.
         it.type = type.fromJson(value);
      }

      return it;
   }

   @Override
   public final Passenger[] newArray(int size) {
      return new Passenger[size];
   }
}
