package app.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

import app.model2.RideModel;
import g3.b_2;

public final class Offer implements RideModel {
   public static final ParcelItemCreatorAlt CREATOR = new ParcelItemCreatorAlt();
   public JSONObject json;
   public String label;
   public int quantity;
   public PromoType kind;
   public int id;
   public HashMap extras;
   public double amount;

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
      b_2.z(parcel, "parcel");
      parcel.writeString(this.json.toString());
      parcel.writeInt(this.id);
      parcel.writeString(this.label);
      parcel.writeString(this.kind.getStringValue());
      parcel.writeDouble(this.amount);
      parcel.writeInt(this.quantity);
      HashMap extras = this.extras;
      parcel.writeInt(extras.size());
      for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
         String key = (String) entry.getKey();
         String value = (String) entry.getValue();
         parcel.writeString(key);
         parcel.writeString(value);
      }
   }
}
