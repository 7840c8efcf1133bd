/*
 * Passenger is a RideModel holding an id, name, age, count and PassengerType. writeToParcel sends
 * id, name, age, count and the type's string value, which PassengerCreator reads in the same
 * order; json and attributes are not parcelled.
 */
package app.model;

import android.os.Parcel;

import java.util.HashMap;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

public final class Passenger implements RideModel {
   public static final PassengerCreator CREATOR = new PassengerCreator();
   public final HashMap attributes;
   public JSONObject json;
   public int passengerId;
   public String name;
   public int age;
   public int count;
   public PassengerType type;

   public Passenger() {
      this.attributes = new HashMap();
      this.json = new JSONObject();
      this.passengerId = -1;
      this.name = "";
      // -1 marks age, count and passengerId as unset; type defaults to PASSENGER, the same value
      // PassengerType.fromJson falls back to.
      this.age = -1;
      this.count = -1;
      this.type = PassengerType.PASSENGER;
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
      return this.passengerId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeInt(this.passengerId);
      parcel.writeString(this.name);
      parcel.writeInt(this.age);
      parcel.writeInt(this.count);
      parcel.writeString(this.type.getValue());
   }
}
