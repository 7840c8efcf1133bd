/*
 * Trip2 is a Subscription built from an ordered list of Legs between an origin and a destination,
 * with departure and arrival dates and a cost. Its helpers scan legs by TransportMode:
 * getTransitLegs and getFirstTransitLeg keep non-walking legs, while getTransitCost and
 * findTransitCost return the durationMinutes of the last or first walking leg. writeToParcel emits
 * id, origin, destination, both dates, cost and legs; json and extras are not written.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import app.billing.plan.Subscription;
import checks.NullChecks;
import collections.CollectionUtils;

public final class Trip2 implements Subscription {
   public static final ItemCreator CREATOR = new ItemCreator();
   public int tripId;
   public JSONObject json;
   public final HashMap extras;
   public Location3 origin;
   public Location3 destination;
   public Date departureDate;
   public Date arrivalDate;
   public int cost;
   public ArrayList<Leg> legs;

   public Trip2() {
      this.tripId = -1;
      this.json = new JSONObject();
      this.extras = new HashMap();
      this.origin = new Location3();
      this.destination = new Location3();
      this.departureDate = new Date();
      this.arrivalDate = new Date();
      this.cost = -1;
      this.legs = new ArrayList<>();
   }

   public final Location3 getFirstOrigin() {
      // Reads the arrival stop of the last leg, so legs [A→B, B→C] give C.
      return ((Leg)CollectionUtils.last(this.legs)).arrivalStop;
   }

   @Override
   public final JSONObject toJson() {
      return this.json;
   }

   public final ArrayList getTransitLegs() {
      ArrayList destination = new ArrayList();
      Iterator legIterator = this.legs.iterator();

      while(legIterator.hasNext()) {
         Object element = legIterator.next();
         // Only walking legs are excluded and order is kept: [walking, bus, walking, metro] gives
         // [bus, metro].
         if (((Leg)element).mode != TransportMode.walking) {
            destination.add(element);
         }
      }

      return destination;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   // Searches the legs from the end for the first walking leg.
   public final Integer getTransitCost() {
      Iterator legIterator = CollectionUtils.reversed(this.legs).iterator();

      Object element;
      while(true) {
         if (!legIterator.hasNext()) {
            element = null;
            break;
         }

         element = legIterator.next();
         if (((Leg)element).mode == TransportMode.walking) {
            break;
         }
      }

      Leg it = (Leg)element;
      // With legs [walking 5 min, bus 20 min, walking 3 min] the result is 3; a trip with no
      // walking leg gives null.
      return it != null ? it.durationMinutes : null;
   }

   @Override
   public final Location3 getTotalAmount() {
      return this.destination;
   }

   @Override
   public final int getId() {
      return this.tripId;
   }

   @Override
   public final HashMap getProperties() {
      return this.extras;
   }

   @Override
   public final Location3 getNetAmount() {
      return this.origin;
   }

   /**
    * Forward counterpart of getTransitCost: the inner loop skips non-walking legs, so [walking 5,
    * bus 20, walking 3] gives 5, and no walking leg gives null.
    */
   public final Integer findTransitCost() {
      Iterator legIterator = this.legs.iterator();

      while(true) {
         Object element;
         Leg it;
         do {
            if (!legIterator.hasNext()) {
               return null;
            }

            element = legIterator.next();
            it = (Leg)element;
         } while(it.mode != TransportMode.walking);

         Leg leg = (Leg)element;
         return leg.durationMinutes;
      }
   }

   @Override
   public final Date getStartDate() {
      return this.departureDate;
   }

   public final Location3 getLastDestination() {
      // Reads the departure stop of the first leg, so legs [A→B, B→C] give A.
      return ((Leg)CollectionUtils.first(this.legs)).departureStop;
   }

   @Override
   public final Date getEndDate() {
      return this.arrivalDate;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeInt(this.tripId);
      // The caller's flags pass through to the nested parcelables; dates go as Serializable, so a
      // reader must restore them in this same order.
      parcel.writeParcelable(this.origin, flags);
      parcel.writeParcelable(this.destination, flags);
      parcel.writeSerializable(this.departureDate);
      parcel.writeSerializable(this.arrivalDate);
      parcel.writeInt(this.cost);
      parcel.writeTypedList(this.legs);
   }

   public final Leg getFirstTransitLeg() {
      Iterator legIterator = this.legs.iterator();

      Object element;
      do {
         if (!legIterator.hasNext()) {
            return null;
         }

         // Returns the first leg whose mode is not walking, or null when every leg walks or legs
         // is empty.
         element = legIterator.next();
      } while(((Leg)element).mode == TransportMode.walking);

      return (Leg)element;
   }
}
