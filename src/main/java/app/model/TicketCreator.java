/*
 * Rebuilds a Contact from a Parcel. It reads JSON text, four strings for id, name, email and
 * phone, two flags and a subscription status, then a counted map of string pairs. The id here
 * travels as a string, not an int, and any null string keeps the Contact constructor's value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import app.model2.StringValue;
import enums.EnumUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TicketCreator implements Parcelable.Creator<Contact> {
   @Override
   public final Contact createFromParcel(Parcel parcel) {
      // new JSONObject throws the checked JSONException, which this override cannot declare, so
      // the catch rethrows it unchanged.
      try {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         Contact contact = new Contact();
         String json = parcel.readString();
         if (json != null) {
            contact.json = new JSONObject(json);
         }

         String id = parcel.readString();
         if (id != null) {
            contact.id = id;
         }

         String name = parcel.readString();
         if (name != null) {
            contact.name = name;
         }

         String email = parcel.readString();
         if (email != null) {
            contact.email = email;
         }

         String phoneNumber = parcel.readString();
         if (phoneNumber != null) {
            contact.phoneNumber = phoneNumber;
         }

         // Each flag is a single byte, where 0 is false and any other value is true.
         contact.emergencyContact = parcel.readByte() != 0;
         contact.notifyContact = parcel.readByte() != 0;
         String subscriptionStatus = parcel.readString();
         if (subscriptionStatus != null) {
            // The status is matched on NotifyStatus string values through EnumUtils.fromValue, not
            // on constant names, and a null read skips the lookup.
            contact.subscriptionStatus = (NotifyStatus) EnumUtils.fromValue((StringValue[]) NotifyStatus.values(), subscriptionStatus);
         }

         // Pairs go into properties, and only when both key and value are non-null.
         int errorCount = parcel.readInt();
         for (int i = 0; i < errorCount; i++) {
            String key = parcel.readString();
            if (key != null) {
               String value = parcel.readString();
               if (value != null) {
                  contact.properties.put(key, value);
               }
            }
         }

         return contact;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public final Contact[] newArray(int size) {
      return new Contact[size];
   }

   // Rethrows a checked exception (e.g. JSONException) without declaring it.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
