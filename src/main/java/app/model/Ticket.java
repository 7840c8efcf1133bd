/*
 * Ticket is a RideModel holding a quantity, PassengerType, validity in days, zone, price,
 * refundable and used flags, and a discount in cents. writeToParcel sends every field from
 * ticketId to discountCents in declaration order, with refundable as one byte, and TicketCreator2
 * reads them in the same order. json, attributes and used are not parcelled, so a round trip
 * resets used to false. copy builds a new Ticket field by field.
 */
package app.model;

import android.os.Parcel;

import java.util.HashMap;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

public final class Ticket implements RideModel {
   public static final TicketCreator2 CREATOR = new TicketCreator2();
   public HashMap attributes;
   public JSONObject json;
   public int ticketId;
   public int quantity;
   public PassengerType passengerType;
   public int validityDays;
   public int zone;
   public int price;
   public boolean refundable;
   public int discountCents;
   public boolean used;

   public Ticket() {
      this.attributes = new HashMap();
      this.json = new JSONObject();
      this.ticketId = -1;
      this.quantity = -1;
      this.passengerType = PassengerType.PASSENGER;
      this.validityDays = -1;
      this.zone = -1;
      // -1 marks id, quantity, validity, zone and price as unset; refundable, used and
      // discountCents keep the language defaults false and 0.
      this.price = -1;
   }

   @Override
   public final JSONObject toJson() {
      return this.json;
   }

   public final Ticket copy() {
      Ticket ticket = new Ticket();
      HashMap attributes = this.attributes;
      NullChecks.checkNotNull(attributes, "<set-?>");
      // The copy receives the same HashMap and JSONObject references, so changing attributes or
      // json through either ticket shows on both.
      ticket.attributes = attributes;
      JSONObject json = this.json;
      NullChecks.checkNotNull(json, "<set-?>");
      ticket.json = json;
      ticket.ticketId = this.ticketId;
      ticket.quantity = this.quantity;
      ticket.passengerType = this.passengerType;
      ticket.validityDays = this.validityDays;
      ticket.zone = this.zone;
      ticket.price = this.price;
      ticket.refundable = this.refundable;
      ticket.discountCents = this.discountCents;
      ticket.used = this.used;
      return ticket;
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   @Override
   public final int getId() {
      return this.ticketId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeInt(this.ticketId);
      parcel.writeInt(this.quantity);
      parcel.writeString(this.passengerType.getValue());
      parcel.writeInt(this.validityDays);
      parcel.writeInt(this.zone);
      parcel.writeInt(this.price);
      parcel.writeByte(this.refundable ? (byte) 1 : (byte) 0);
      parcel.writeInt(this.discountCents);
   }
}
