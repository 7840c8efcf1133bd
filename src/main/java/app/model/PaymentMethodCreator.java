/*
 * Rebuilds a PaymentMethod. Json text, id, name, type string and default flag come first, then a
 * tail whose shape depends on the type just read: SEPA entries carry bank code, branch code,
 * country and last4, while cards carry brand, last4 and expiry month and year. Failures, including
 * JSONException, are rethrown unchanged.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import checks.NullChecks;

public final class PaymentMethodCreator implements Parcelable.Creator<PaymentMethod> {
   @Override
   public final PaymentMethod createFromParcel(Parcel parcel) {
      try {
         NullChecks.checkNotNull(parcel, "parcel");
         PaymentMethod it = new PaymentMethod();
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
            PaymentType type = it.type;
            it.type = type.fromJson(value);
         }

         it.isDefault = parcel.readByte() != 0;
         // The type must be read before this branch because it decides which fields follow; an
         // unmatched type string becomes CARD in fromJson, so the card tail is then read.
         if (it.type == PaymentType.SEPA) {
            value = parcel.readString();
            if (value != null) {
               it.bankCode = value;
            }

            value = parcel.readString();
            if (value != null) {
               it.branchCode = value;
            }

            value = parcel.readString();
            if (value != null) {
               it.country = value;
            }

            value = parcel.readString();
            if (value != null) {
               it.last4 = value;
            }
         } else if (it.type == PaymentType.CARD) {
            value = parcel.readString();
            if (value != null) {
               it.brand = value;
            }

            value = parcel.readString();
            if (value != null) {
               it.last4 = value;
            }

            // The expiry fields are plain ints with no null marker, so they are assigned
            // unconditionally.
            it.expMonth = parcel.readInt();
            it.expYear = parcel.readInt();
         }

         return it;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final PaymentMethod[] newArray(int size) {
      return new PaymentMethod[size];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
