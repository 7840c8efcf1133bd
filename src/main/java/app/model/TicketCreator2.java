/*
 * Rebuilds a Ticket in the exact field order Ticket.writeToParcel uses; used is not in the parcel
 * and stays false.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import checks.NullChecks;

public final class TicketCreator2 implements Parcelable.Creator<Ticket> {
   @Override
   public final Ticket createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      Ticket it = new Ticket();
      it.ticketId = parcel.readInt();
      it.quantity = parcel.readInt();
      String value = parcel.readString();
      if (value != null) {
         PassengerType type = it.passengerType;
         // An unmatched passenger-type string becomes PASSENGER inside fromJson.
         it.passengerType = type.fromJson(value);
      }

      it.validityDays = parcel.readInt();
      it.zone = parcel.readInt();
      it.price = parcel.readInt();
      // Any nonzero byte means refundable; the writer emits 1 or 0.
      it.refundable = parcel.readByte() != 0;
      it.discountCents = parcel.readInt();
      return it;
   }

   @Override
   public final Ticket[] newArray(int size) {
      return new Ticket[size];
   }
}
