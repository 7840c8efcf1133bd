/*
 * Settings2 is a RideModel whose flags map holds string keys with Boolean values. writeToParcel
 * emits the json text, the label, then the flag count and each key followed by one byte, 1 for
 * true and 0 for false. ExtraCreator reads them back in that order; settingId and attributes are
 * not parcelled.
 */
package app.model;

import android.os.Parcel;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

/**
 * A notification-preference group: its key (label) and the on/off flag of each channel.
 */
public final class Settings2 implements RideModel {
   public static final ExtraCreator CREATOR = new ExtraCreator();
   public HashMap attributes;
   /**
    * The constructor sets no value here, so settingId starts at the int default 0 rather than -1.
    */
   public int settingId;
   public JSONObject json;
   public String label;
   public HashMap flags;

   public Settings2() {
      this.attributes = new HashMap();
      this.json = new JSONObject();
      this.label = "";
      this.flags = new HashMap();
   }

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
      parcel.writeInt(this.flags.size());
      Iterator entries = this.flags.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         String marker = (String)entry.getKey();
         // Each value is cast to Boolean and unboxed, so a null or non-Boolean value in flags
         // throws here.
         boolean enabled = ((Boolean)entry.getValue()).booleanValue();
         parcel.writeString(marker);
         parcel.writeByte((byte)(enabled ? 1 : 0));
      }

   }
}
