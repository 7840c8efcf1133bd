/*
 * Restores a Basket written by Basket.writeToParcel, reading its fields in the order that method
 * writes them. It finishes by recomputing the two derived places from what was read.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class BasketCreator implements Parcelable.Creator<Basket> {
   @Override
   public final Basket createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged through sneakyThrow.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Basket basket = new Basket();
         String json = parcel.readString();
         if (json != null) {
            basket.json = new JSONObject(json);
         }

         basket.id = parcel.readInt();
         // A null coupon or promo keeps the constructor's new Location3, so both stay non-null for
         // choosePlaces to dereference.
         Location3 coupon = (Location3) parcel.readParcelable(Location3.class.getClassLoader());
         if (coupon != null) {
            basket.coupon = coupon;
         }

         // attachment and receipt are assigned even when null, and choosePlaces then falls back to
         // promo and coupon. For example, a null receipt makes preferred the coupon.
         basket.attachment = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         Location3 promo = (Location3) parcel.readParcelable(Location3.class.getClassLoader());
         if (promo != null) {
            basket.promo = promo;
         }

         basket.receipt = (PlaceModel) parcel.readParcelable(PlaceModel.class.getClassLoader());
         // An extra is stored only when its key and value are both non-null.
         int extraCount = parcel.readInt();
         for (int i = 0; i < extraCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  basket.extras.put(key, value);
               }
            }
         }

         // The constructor chose preferred and fallback from its defaults; choose them again from
         // the places read.
         basket.choosePlaces();
         return basket;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Basket[] newArray(int size) {
      return new Basket[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
