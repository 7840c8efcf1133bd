/*
 * Turns a Parcel written by Offer.writeToParcel back into an Offer, leaving constructor defaults
 * in place wherever a string field reads as null.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

import enums.EnumUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Offer's creator: reads json, id, name, promo type, amount, usage counter, then the counted
 * errors, in the order Offer writes them.
 */
public final class ParcelItemCreatorAlt implements Parcelable.Creator<Offer> {
   @Override
   public final Offer createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      Offer offer = new Offer();
      String json = parcel.readString();
      if (json != null) {
         // The checked JSONException is wrapped in IllegalStateException, since this override
         // cannot declare it.
         try {
            offer.json = new JSONObject(json);
         } catch (JSONException e) {
            throw new IllegalStateException(e);
         }
      }
      offer.id = parcel.readInt();
      String name = parcel.readString();
      if (name != null) {
         offer.name = name;
      }
      // The type is matched on the string value that Offer wrote with getStringValue, not on the
      // constant name.
      offer.promoType = EnumUtils.fromValue(PromoType.values(), parcel.readString());
      offer.amount = parcel.readDouble();
      offer.usageCounter = parcel.readInt();
      int count = parcel.readInt();
      for (int i = 0; i < count; i++) {
         // Both strings are read before the null check, so each pair always consumes two entries
         // from the stream.
         String key = parcel.readString();
         String value = parcel.readString();
         if (key != null && value != null) {
            offer.errors.put(key, value);
         }
      }
      return offer;
   }

   @Override
   public final Offer[] newArray(int size) {
      return new Offer[size];
   }
}
