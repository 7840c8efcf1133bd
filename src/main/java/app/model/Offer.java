/*
 * Holds a promotion offer with a name, type, amount, usage counter and a map of string pairs. It
 * writes itself to a Parcel for ParcelItemCreatorAlt to read back in the same sequence.
 */
package app.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.model2.RideModel;
import kotlin.jvm.internal.Intrinsics;

public final class Offer implements RideModel {
   public static final ParcelItemCreatorAlt CREATOR = new ParcelItemCreatorAlt();
   public JSONObject json;
   public String name;
   public int usageCounter;
   public PromoType promoType;
   public int id;
   public HashMap errors;
   public double amount;

   /**
    * These defaults mark an unset offer: id -1, amount -1.0, an empty name and the PERCENTAGE
    * type.
    */
   public Offer() {
      this.json = new JSONObject();
      this.name = "";
      this.promoType = PromoType.PERCENTAGE;
      this.id = -1;
      this.errors = new HashMap();
      this.amount = -1.0;
   }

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
      return this.errors;
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeString(this.json.toString());
      parcel.writeInt(this.id);
      parcel.writeString(this.name);
      // The type travels as its string value, which the creator maps back to a PromoType constant.
      parcel.writeString(this.promoType.getStringValue());
      parcel.writeDouble(this.amount);
      parcel.writeInt(this.usageCounter);
      HashMap extras = this.errors;
      // The map is written as its size, then a key and a value for each entry; for example, two
      // entries give 2, k1, v1, k2, v2.
      parcel.writeInt(extras.size());
      for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
         String key = (String) entry.getKey();
         String value = (String) entry.getValue();
         parcel.writeString(key);
         parcel.writeString(value);
      }
   }
}
