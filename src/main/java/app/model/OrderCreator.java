/*
 * Rebuilds a Customer from a Parcel. It reads JSON text, token, customer id, four contact strings,
 * customer number, two flags, territory key, last reservation, favorites and discount profiles,
 * then two separately counted string maps. Each step reads the next value in the stream, so
 * inserting or reordering a field here must be mirrored on the writing side.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import arrays.ListUtils;

import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;


public final class OrderCreator implements Parcelable.Creator<Customer> {
   @Override
   public final Customer createFromParcel(Parcel parcel) {
      // The checked JSONException from new JSONObject passes through the catch unchanged by way of
      // sneakyThrow.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Customer customer = new Customer();
         String rawJson = parcel.readString();
         if (rawJson != null) {
            customer.rawJson = new JSONObject(rawJson);
         }

         // authToken is taken even when null, while the name, email, phone and territory strings
         // below keep their constructor values when they read as null.
         customer.authToken = parcel.readString();
         customer.customerId = parcel.readInt();
         String firstName = parcel.readString();
         if (firstName != null) {
            customer.firstName = firstName;
         }

         String lastName = parcel.readString();
         if (lastName != null) {
            customer.lastName = lastName;
         }

         String email = parcel.readString();
         if (email != null) {
            customer.email = email;
         }

         String phoneNumber = parcel.readString();
         if (phoneNumber != null) {
            customer.phoneNumber = phoneNumber;
         }

         customer.customerNumber = parcel.readInt();
         // Each flag is one byte, where 0 means false and any other value means true.
         customer.phoneValidated = parcel.readByte() != 0;
         customer.optedInMarket = parcel.readByte() != 0;
         String territoryKey = parcel.readString();
         if (territoryKey != null) {
            customer.territoryKey = territoryKey;
         }

         // lastReservation and favorites are assigned as read, so a null written for either comes
         // back as null.
         customer.lastReservation = (Trip3) parcel.readParcelable(Trip3.class.getClassLoader());
         customer.favorites = (AddressBook) parcel.readParcelable(AddressBook.class.getClassLoader());
         // createTypedArray returns null when a null array was written, and in that case the
         // profiles list keeps its constructor value.
         Discount[] discounts = (Discount[]) parcel.createTypedArray(Discount.CREATOR);
         if (discounts != null) {
            customer.discountProfiles = ListUtils.toList(discounts);
         }

         // customFields comes first, then errors. Each has its own count followed by that many
         // pairs, and a pair is kept only when both strings are non-null.
         int customFieldCount = parcel.readInt();
         for (int i = 0; i < customFieldCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  customer.customFields.put(key, value);
               }
            }
         }

         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  customer.errors.put(key, value);
               }
            }
         }

         return customer;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Customer[] newArray(int size) {
      return new Customer[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
