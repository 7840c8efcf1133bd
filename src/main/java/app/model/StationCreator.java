/*
 * Rebuilds a Payment from a parcel in this order: json text, id, initial amount and amount as
 * doubles, invoice, a nested Promotion, the card string, the PaymentMode string, a counted run of
 * error pairs, and finally a typed array of Discount2. Null strings, a null promotion and a null
 * array leave the Payment defaults untouched. Any throwable, including JSONException, is passed
 * through rethrow unchanged.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.model2.StringValue;
import arrays.ListUtils;
import checks.NullChecks;
import enums.EnumUtils;

public final class StationCreator implements Parcelable.Creator<Payment> {
   @Override
   public final Payment createFromParcel(Parcel parcel) {
      try {
         NullChecks.checkNotNull(parcel, "parcel");
         Payment it = new Payment();
         String json = parcel.readString();
         if (json != null) {
            it.json = new JSONObject(json);
         }

         it.id = parcel.readInt();
         it.initialAmount = parcel.readDouble();
         it.amount = parcel.readDouble();
         String value = parcel.readString();
         if (value != null) {
            it.invoice = value;
         }

         // Promotion's class loader lets readParcelable resolve the nested object's class.
         Promotion promoCode = (Promotion)parcel.readParcelable(Promotion.class.getClassLoader());
         if (promoCode != null) {
            it.promoCode = promoCode;
         }

         value = parcel.readString();
         if (value != null) {
            it.usedCreditCard = value;
         }

         value = parcel.readString();
         if (value != null) {
            PaymentMode[] modes = PaymentMode.values();
            // EnumUtils.fromValue selects the PaymentMode for the stored string, using the
            // values() array cast to StringValue[].
            it.mode = (PaymentMode)EnumUtils.fromValue((StringValue[])modes, value);
         }

         int count = parcel.readInt();

         for(int index = 0; index < count; ++index) {
            String key = parcel.readString();
            if (key != null) {
               String entryValue = parcel.readString();
               if (entryValue != null) {
                  it.errors.put(key, entryValue);
               }
            }
         }

         // The discount array comes last, after the error pairs; createTypedArray returns null for
         // a null array, leaving paymentDiscounts as constructed.
         Discount2[] discounts = (Discount2[])parcel.createTypedArray(Discount2.CREATOR);
         if (discounts != null) {
            it.paymentDiscounts = ListUtils.toList(discounts);
         }

         return it;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final Payment[] newArray(int size) {
      return new Payment[size];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
