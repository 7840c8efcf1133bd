package app.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

/**
 * There is no constructor, so every object field starts null. writeToParcel needs json and flags
 * to be set first.
 */
public final class Settings2 implements RideModel {
   public static final ExtraCreator CREATOR = new ExtraCreator();
   public HashMap attributes;
   public int settingId;
   public JSONObject json;
   public String label;
   public HashMap flags;

   @Override
   public final JSONObject toJson() {
      return this.json;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final int getId() {
      return this.settingId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeString(this.json.toString());
      parcel.writeString(this.label);
      Iterator entries = this.flags.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         String marker = (String)entry.getKey();
         // Unboxing throws on a null flag value. Each flag is written as its key, then one byte: 1
         // for true, 0 for false.
         boolean enabled = ((Boolean)entry.getValue()).booleanValue();
         parcel.writeString(marker);
         parcel.writeByte((byte)(enabled ? 1 : 0));
      }

   }
}
