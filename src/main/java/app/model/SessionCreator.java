/*
 * Rebuilds an ErrorResponse from a Parcel, reading JSON text, id, numeric code and message, then a
 * counted map of string pairs.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class SessionCreator implements Parcelable.Creator<ErrorResponse> {
   @Override
   public final ErrorResponse createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         ErrorResponse response = new ErrorResponse();
         String json = parcel.readString();
         if (json != null) {
            response.json = new JSONObject(json);
         }

         response.id = parcel.readInt();
         response.code = parcel.readInt();
         // A null message keeps the constructor's value.
         String message = parcel.readString();
         if (message != null) {
            response.message = message;
         }

         // The count comes first, then the pairs. A pair with a null key or value is not stored,
         // and a count of 0 leaves the map as constructed.
         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  response.errors.put(key, value);
               }
            }
         }

         return response;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final ErrorResponse[] newArray(int size) {
      return new ErrorResponse[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
