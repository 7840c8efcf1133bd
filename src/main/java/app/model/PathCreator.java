/*
 * Rebuilds a Path2 from the layout Path2.writeToParcel writes. Checked exceptions such as
 * JSONException from parsing the json text are passed out through rethrow without wrapping.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.json.JSONObject;

import app.model2.StringValue;
import checks.NullChecks;
import enums.EnumUtils;

public final class PathCreator implements Parcelable.Creator<Path2> {
   @Override
   public final Path2 createFromParcel(Parcel parcel) {
      try {
         NullChecks.checkNotNull(parcel, "parcel");
         Path2 it = new Path2();
         String json = parcel.readString();
         if (json != null) {
            it.json = new JSONObject(json);
         }

         it.pathId = parcel.readInt();
         String value = parcel.readString();
         if (value != null) {
            it.name = value;
         }

         value = parcel.readString();
         if (value != null) {
            PathType[] types = PathType.values();
            // EnumUtils.fromValue picks the PathType for the stored string; the values() array is
            // cast to StringValue[] for that call.
            it.pathType = (PathType)EnumUtils.fromValue((StringValue[])types, value);
         }

         // readTypedList writes into the existing final points list, building each element with
         // LatLng.CREATOR.
         parcel.readTypedList(it.points, LatLng.CREATOR);
         return it;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Path2[] newArray(int size) {
      return new Path2[size];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
