/*
 * Reads an Itinerary back field by field in the order Itinerary.writeToParcel writes them; a null
 * string or list leaves the constructor default in place.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import checks.NullChecks;
import collections.CollectionUtils;

public final class ItineraryCreator2 implements Parcelable.Creator<Itinerary> {
   @Override
   public final Itinerary createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Itinerary it = new Itinerary();
      it.itineraryId = parcel.readInt();
      String value = parcel.readString();
      if (value != null) {
         it.title = value;
      }

      value = parcel.readString();
      if (value != null) {
         it.description = value;
      }

      it.sequence = parcel.readInt();
      // createTypedArrayList returns null when a null list was written, and then stops stays the
      // empty list from the constructor.
      ArrayList stops = parcel.createTypedArrayList(BusCategory.CREATOR);
      if (stops != null) {
         it.stops = CollectionUtils.toMutableList(stops);
      }

      return it;
   }

   @Override
   public final Itinerary[] newArray(int size) {
      return new Itinerary[size];
   }
}
