package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

/**
 * Reads fields in this order: id, departure stop, arrival stop, duration, line. A null stop or
 * line keeps the Leg's default.
 */
public final class LegCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Leg it = new Leg();
      it.legId = parcel.readInt();
      Location3 stop = (Location3)parcel.readParcelable(Location3.class.getClassLoader());
      if (stop != null) {
         it.departureStop = stop;
      }

      stop = (Location3)parcel.readParcelable(Location3.class.getClassLoader());
      if (stop != null) {
         it.arrivalStop = stop;
      }

      it.durationMinutes = parcel.readInt();
      Line line = (Line)parcel.readParcelable(Location3.class.getClassLoader());
      if (line != null) {
         it.line = line;
      }

      return it;
   }

   @Override
   public final Object[] newArray(int size) {
      return new Leg[size];
   }
}
