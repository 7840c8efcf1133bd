/*
 * Rebuilds a RideRequest from a Parcel for Android's Parcelable machinery and ends with a counted
 * map of string pairs. Parcel stores values without names, so each read takes the next value in
 * the stream. When the JSON text or either place reads as null, the field keeps whatever the
 * RideRequest constructor put there.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class AccountCreator implements Parcelable.Creator<RideRequest> {
   @Override
   public final RideRequest createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch passes any failure on unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         // This builds a RideRequest from JSON, then trip id, then departure and destination
         // positions, then the seat count, in that order.
         RideRequest request = new RideRequest();
         String json = parcel.readString();
         if (json != null) {
            request.json = new JSONObject(json);
         }

         request.tripId = parcel.readInt();
         // Both places are read with PlaceModel's class loader, and a null read keeps the
         // constructor's position.
         PlaceModel departurePosition = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         if (departurePosition != null) {
            request.departurePosition = departurePosition;
         }

         PlaceModel destinationPosition = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         if (destinationPosition != null) {
            request.destinationPosition = destinationPosition;
         }

         request.requestedSeats = parcel.readInt();

         // The count comes first, then that many key/value strings. A pair enters errors only when
         // both strings are non-null, and a count of 0 leaves the map as constructed.
         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  request.errors.put(key, value);
               }
            }
         }

         return request;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final RideRequest[] newArray(int size) {
      return new RideRequest[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
