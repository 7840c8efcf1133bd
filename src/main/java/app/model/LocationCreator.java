/*
 * Rebuilds a Location2 from its JSON text, its id, and a latitude and longitude read as two
 * doubles.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class LocationCreator implements Parcelable.Creator<Location2> {
   @Override
   public final Location2 createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, and the catch rethrows it unchanged
      // through sneakyThrow because this override cannot declare it.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Location2 location = new Location2();
         String json = parcel.readString();
         if (json != null) {
            location.json = new JSONObject(json);
         }

         location.id = parcel.readInt();
         // lat must be read before lng to match the written order; swapping the two reads would
         // silently exchange the coordinates.
         location.lat = parcel.readDouble();
         location.lng = parcel.readDouble();
         return location;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Location2[] newArray(int size) {
      return new Location2[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
