/*
 * Rebuilds a Location3 in this order: json text, id, name, territoryKey, a nested PlaceModel
 * address, then a counted run of key/value string pairs stored into errors. Null strings and a
 * null address leave the Location3 defaults untouched. Any throwable, JSONException included, is
 * rethrown unchanged.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.NullChecks;

public final class PlaceCreator implements Parcelable.Creator<Location3> {
   @Override
   public final Location3 createFromParcel(Parcel parcel) {
      try {
         NullChecks.checkNotNull(parcel, "parcel");
         Location3 it = new Location3();
         String json = parcel.readString();
         if (json != null) {
            it.json = new JSONObject(json);
         }

         it.id = parcel.readInt();
         String value = parcel.readString();
         if (value != null) {
            it.name = value;
         }

         value = parcel.readString();
         if (value != null) {
            it.territoryKey = value;
         }

         // readParcelable needs PlaceModel's class loader to find the concrete class when
         // unparcelling.
         PlaceModel address = (PlaceModel)parcel.readParcelable(PlaceModel.class.getClassLoader());
         if (address != null) {
            it.address = address;
         }

         int count = parcel.readInt();

         for(int index = 0; index < count; ++index) {
            String key = parcel.readString();
            // A pair is stored only when key and value are both non-null; with count 3 and one
            // null value, errors gains two entries.
            if (key != null) {
               String entryValue = parcel.readString();
               if (entryValue != null) {
                  it.errors.put(key, entryValue);
               }
            }
         }

         return it;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Location3[] newArray(int size) {
      return new Location3[size];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
