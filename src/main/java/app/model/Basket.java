package app.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.booking2.Place;
import app.model2.RideModel;
import kotlin.jvm.internal.Intrinsics;

public final class Basket implements RideModel {
   public static final BasketCreator CREATOR = new BasketCreator();
   public final HashMap extras = new HashMap();
   public int id;
   public JSONObject json;
   public Location3 coupon;
   public PlaceModel attachment;
   public Location3 promo;
   public PlaceModel receipt;
   public Place preferred;
   public Place fallback;

   @Override
   public JSONObject toJson() {
      return this.json;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public HashMap getProperties() {
      return this.extras;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      // Order must match BasketCreator: JSON text, id, coupon, attachment, promo, receipt, then
      // the extras count and pairs. preferred and fallback are not parcelled: the creator takes
      // them again from the places read. writeParcelable accepts null, and the creator reads it
      // back as null.
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.json.toString());
      parcel.writeInt(this.id);
      parcel.writeParcelable(this.coupon, i);
      parcel.writeParcelable(this.attachment, i);
      parcel.writeParcelable(this.promo, i);
      parcel.writeParcelable(this.receipt, i);
      parcel.writeInt(this.extras.size());
      for (Map.Entry entry : (Set<Map.Entry>) this.extras.entrySet()) {
         String key = (String) entry.getKey();
         String value = (String) entry.getValue();
         parcel.writeString(key);
         parcel.writeString(value);
      }
   }

   public Basket() {
      this.json = new JSONObject();
      this.id = -1;
      // coupon and promo must start non-null, because the lines below read their address without a
      // null check.
      this.coupon = new Location3();
      this.promo = new Location3();
      choosePlaces();
   }

   /**
    * Prefer the position when it is set and differs from the location's address: the departure
    * position (receipt) against the pickup node, the destination position (attachment) against
    * the drop-off node. BasketCreator chooses again once it has read the places.
    */
   final void choosePlaces() {
      Location3 coupon = this.coupon;
      PlaceModel receipt = this.receipt;
      this.preferred = receipt != null && !Intrinsics.areEqual(coupon.address.address, receipt.address) ? receipt : coupon;
      Location3 promo = this.promo;
      PlaceModel attachment = this.attachment;
      this.fallback = attachment != null && !Intrinsics.areEqual(promo.address.address, attachment.address) ? attachment : promo;
   }
}
