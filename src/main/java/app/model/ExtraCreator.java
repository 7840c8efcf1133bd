/*
 * Rebuilds a Settings2 from a parcel in the exact order Settings2.writeToParcel writes it, so the
 * two must change together; newArray supplies typed arrays for the framework.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import checks.NullChecks;

/**
 * Creator for Settings2: reads the JSON text, the label, then the counted flags (key, then one
 * byte).
 */
public final class ExtraCreator implements Parcelable.Creator<Settings2> {
   @Override
   public final Settings2 createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Settings2 settings = new Settings2();
      String json = parcel.readString();
      if (json != null) {
         try {
            settings.json = new JSONObject(json);
         } catch (JSONException e) {
            // The JSONObject constructor throws a checked exception, so malformed JSON text fails
            // here as an unchecked IllegalStateException.
            throw new IllegalStateException(e);
         }
      }
      String label = parcel.readString();
      if (label != null) {
         settings.label = label;
      }
      int count = parcel.readInt();
      for (int i = 0; i < count; i++) {
         String key = parcel.readString();
         // Any nonzero byte reads as true, matching the 1 or 0 the writer emits.
         settings.flags.put(key, parcel.readByte() != 0);
      }
      return settings;
   }

   @Override
   public final Settings2[] newArray(int size) {
      return new Settings2[size];
   }
}
