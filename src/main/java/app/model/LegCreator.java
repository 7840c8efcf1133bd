package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import checks.NullChecks;

/**
 * Reads fields in this order: id, departure stop and time, arrival stop and time, duration, mode,
 * line. A null stop or
 * line keeps the Leg's default.
 */
public final class LegCreator implements Parcelable.Creator<Leg> {
   @Override
   public final Leg createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Leg it = new Leg();
      it.legId = parcel.readInt();
      Location3 stop = (Location3)parcel.readParcelable(Location3.class.getClassLoader());
      if (stop != null) {
         it.departureStop = stop;
      }

      it.departureTime = (Date)parcel.readSerializable();

      stop = (Location3)parcel.readParcelable(Location3.class.getClassLoader());
      if (stop != null) {
         it.arrivalStop = stop;
      }

      it.arrivalTime = (Date)parcel.readSerializable();
      it.durationMinutes = parcel.readInt();
      it.mode = TransportMode.valueOf(parcel.readString());
      PromoItem line = (PromoItem)parcel.readParcelable(PromoItem.class.getClassLoader());
      if (line != null) {
         it.line = line;
      }

      return it;
   }

   @Override
   public final Leg[] newArray(int size) {
      return new Leg[size];
   }
}
