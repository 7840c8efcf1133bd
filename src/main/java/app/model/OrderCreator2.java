/*
 * Rebuilds an Order from the layout Order.writeToParcel produces: json text, id, typed payment
 * array, price, then a counted run of string pairs. Any failure, including the checked
 * JSONException from parsing, is passed out through rethrow unchanged rather than wrapped.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import arrays.ListUtils;
import checks.NullChecks;

public final class OrderCreator2 implements Parcelable.Creator<Order> {
   @Override
   public final Order createFromParcel(Parcel parcel) {
      try {
         NullChecks.checkNotNull(parcel, "parcel");
         Order it = new Order();
         String json = parcel.readString();
         if (json != null) {
            it.json = new JSONObject(json);
         }

         it.orderId = parcel.readInt();
         PaymentMethod[] payments = (PaymentMethod[])parcel.createTypedArray(PaymentMethod.CREATOR);
         if (payments != null) {
            it.payments = ListUtils.toList(payments);
         }

         it.price = parcel.readDouble();
         int count = parcel.readInt();

         for(int index = 0; index < count; ++index) {
            String key = parcel.readString();
            // A pair is stored only when both key and value are non-null, so the attribute map can
            // end up smaller than count.
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  it.attributes.put(key, value);
               }
            }
         }

         return it;
      } catch (Throwable thrown) {
         // The outer throw only gives the method no normal exit; rethrow itself always throws.
         throw rethrow(thrown);
      }
   }

   @Override
   public final Order[] newArray(int size) {
      return new Order[size];
   }

   // Rethrows a checked exception without declaring it.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
