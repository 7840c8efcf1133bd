/*
 * Itinerary is a RideModel holding a list of stops with an id, title, description and sequence
 * number, parcelled through ItineraryCreator2. writeToParcel emits id, title, description,
 * sequence and the stops list in that order, and the creator reads the same order. The json and
 * attributes fields are not written, so after a round trip they hold the constructor's empty
 * defaults.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

public final class Itinerary implements RideModel {
   public static final ItineraryCreator2 CREATOR = new ItineraryCreator2();
   public HashMap attributes;
   public int itineraryId;
   public JSONObject json;
   public String title;
   public String description;
   public int sequence;
   public List stops;

   public Itinerary() {
      this.attributes = new HashMap();
      this.json = new JSONObject();
      // -1 marks an itinerary with no id; getId returns it unchanged.
      this.itineraryId = -1;
      this.title = "";
      this.description = "";
      this.stops = new ArrayList();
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
      return this.itineraryId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeInt(this.itineraryId);
      parcel.writeString(this.title);
      parcel.writeString(this.description);
      parcel.writeInt(this.sequence);
      parcel.writeTypedList(this.stops);
   }
}
