/*
 * Rebuilds a DriverProfile from a Parcel: JSON text, token, record id, four name and contact
 * strings, a counted map of string pairs, and finally the driver id. The reads must keep this
 * sequence, because Parcel holds values without names and driverId sits after the variable-length
 * map.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class InvoiceCreator implements Parcelable.Creator<DriverProfile> {
   @Override
   public final DriverProfile createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         DriverProfile profile = new DriverProfile();
         String json = parcel.readString();
         if (json != null) {
            profile.json = new JSONObject(json);
         }

         // token is assigned even when null, while the strings after it keep their constructor
         // values when they read as null.
         profile.token = parcel.readString();
         profile.recordId = parcel.readInt();
         String firstName = parcel.readString();
         if (firstName != null) {
            profile.firstName = firstName;
         }

         String lastName = parcel.readString();
         if (lastName != null) {
            profile.lastName = lastName;
         }

         String email = parcel.readString();
         if (email != null) {
            profile.email = email;
         }

         String phoneNumber = parcel.readString();
         if (phoneNumber != null) {
            profile.phoneNumber = phoneNumber;
         }

         // The count comes first, then that many pairs, and a pair is stored only when both
         // strings are non-null.
         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  profile.errors.put(key, value);
               }
            }
         }

         profile.driverId = parcel.readInt();
         return profile;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final DriverProfile[] newArray(int size) {
      return new DriverProfile[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
