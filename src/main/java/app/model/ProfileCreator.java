/*
 * Rebuilds an AddressBook from a Parcel, reading JSON text, id, the home and office places, then a
 * counted map of string pairs, in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class ProfileCreator implements Parcelable.Creator<AddressBook> {
   @Override
   public final AddressBook createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         AddressBook addressBook = new AddressBook();
         String json = parcel.readString();
         if (json != null) {
            addressBook.json = new JSONObject(json);
         }

         addressBook.id = parcel.readInt();
         // home and office are read with PlaceModel's class loader, and a null read keeps the
         // place the AddressBook constructor set.
         PlaceModel home = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         if (home != null) {
            addressBook.home = home;
         }

         PlaceModel office = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         if (office != null) {
            addressBook.office = office;
         }

         // The count comes first. A pair is stored only when both key and value are non-null, and
         // a count of 0 leaves errors as constructed.
         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  addressBook.errors.put(key, value);
               }
            }
         }

         return addressBook;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final AddressBook[] newArray(int size) {
      return new AddressBook[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
