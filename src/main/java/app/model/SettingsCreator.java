/*
 * Rebuilds a SeatRequest from its JSON text, its id, the two requested seat counts and two flags.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class SettingsCreator implements Parcelable.Creator<SeatRequest> {
   @Override
   public final SeatRequest createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         SeatRequest seats = new SeatRequest();
         String json = parcel.readString();
         if (json != null) {
            seats.json = new JSONObject(json);
         }

         seats.id = parcel.readInt();
         seats.requestedAccessSeats = parcel.readInt();
         seats.requestedBikeSeats = parcel.readInt();
         // Each flag is one byte, where 0 reads as false and any other value as true. The seat
         // counts are read before the flags, matching the stored sequence.
         seats.isAccess = parcel.readByte() != 0;
         seats.isBike = parcel.readByte() != 0;
         return seats;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final SeatRequest[] newArray(int size) {
      return new SeatRequest[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
