/*
 * Order is a RideModel carrying an id, a price, a raw JSON object, a list of payment methods and a
 * string-to-string attribute map. getCardPayments and getSepaPayments each filter the payments to
 * one PaymentType and put default entries ahead of the rest. writeToParcel writes json text, id,
 * payments, price, then the attribute count followed by key/value pairs, and OrderCreator2 reads
 * them back in that order.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;
import collections.CollectionUtils;

public final class Order implements RideModel {
   public static final OrderCreator2 CREATOR = new OrderCreator2();
   public final HashMap attributes;
   public int orderId;
   public JSONObject json;
   public List payments;
   public double price;

   public Order() {
      this.attributes = new HashMap();
      this.orderId = -1;
      this.json = new JSONObject();
      this.payments = new ArrayList();
      // -1.0 marks a price that has not been set, matching the -1 used for orderId.
      this.price = -1.0D;
   }

   @Override
   public final JSONObject toJson() {
      return this.json;
   }

   // The default card first, then the others.
   public final ArrayList<PaymentMethod> getCardPayments() {
      Iterable payments = this.payments;
      ArrayList defaultPayments = new ArrayList();
      Iterator iterator = payments.iterator();

      Object element;
      while(iterator.hasNext()) {
         element = iterator.next();
         PaymentMethod it = (PaymentMethod)element;
         // The first pass keeps default cards in list order; if several are flagged default, all
         // of them lead the result.
         if (it.type == PaymentType.CARD && it.isDefault) {
            defaultPayments.add(element);
         }
      }

      payments = this.payments;
      ArrayList otherPayments = new ArrayList();
      iterator = payments.iterator();

      while(iterator.hasNext()) {
         element = iterator.next();
         PaymentMethod it = (PaymentMethod)element;
         // The second pass collects the non-default cards; entries of any other type appear in
         // neither pass and are left out of the result.
         if (it.type == PaymentType.CARD && !it.isDefault) {
            otherPayments.add(element);
         }
      }

      // plus keeps both lists in their own order. Example: cards [B, A default, C] give [A, B, C].
      return new ArrayList(CollectionUtils.plus(defaultPayments, otherPayments));
   }

   @Override
   public final int describeContents() {
      return 0;
   }

   // The default SEPA debit first, then the others.
   public final ArrayList<PaymentMethod> getSepaPayments() {
      Iterable payments = this.payments;
      ArrayList defaultPayments = new ArrayList();
      Iterator iterator = payments.iterator();

      Object element;
      while(iterator.hasNext()) {
         element = iterator.next();
         PaymentMethod it = (PaymentMethod)element;
         // Only SEPA entries pass either filter, so an order holding only cards returns an empty
         // list.
         if (it.type == PaymentType.SEPA && it.isDefault) {
            defaultPayments.add(element);
         }
      }

      payments = this.payments;
      ArrayList otherPayments = new ArrayList();
      iterator = payments.iterator();

      while(iterator.hasNext()) {
         element = iterator.next();
         PaymentMethod it = (PaymentMethod)element;
         if (it.type == PaymentType.SEPA && !it.isDefault) {
            otherPayments.add(element);
         }
      }

      // Same ordering as getCardPayments. Example: SEPA debits [Y, X default] give [X, Y].
      return new ArrayList(CollectionUtils.plus(defaultPayments, otherPayments));
   }

   @Override
   public final int getId() {
      return this.orderId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      // The JSON goes first as text; OrderCreator2 parses it back with the JSONObject constructor.
      parcel.writeString(this.json.toString());
      parcel.writeInt(this.orderId);
      parcel.writeTypedList(this.payments);
      parcel.writeDouble(this.price);
      // The count goes first so the reader knows how many pairs follow; each key and value is cast
      // to String, so a non-String entry throws ClassCastException here.
      parcel.writeInt(this.attributes.size());
      Iterator entries = this.attributes.entrySet().iterator();

      while(entries.hasNext()) {
         Map.Entry entry = (Map.Entry)entries.next();
         String key = (String)entry.getKey();
         String value = (String)entry.getValue();
         parcel.writeString(key);
         parcel.writeString(value);
      }

   }
}
