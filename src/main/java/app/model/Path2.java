/*
 * Path2 is a RideModel for a named path: a PathType plus an ordered list of points. writeToParcel
 * emits json text, id, name, the type's string value and the points as a typed list, and
 * PathCreator reads exactly that sequence, restoring each point as a LatLng.
 */
package app.model;

import android.os.Parcel;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import app.model2.RideModel;
import checks.NullChecks;

public final class Path2 implements RideModel {
   public static final PathCreator CREATOR = new PathCreator();
   public final HashMap attributes;
   public int pathId;
   public JSONObject json;
   public String name;
   public PathType pathType;
   /**
    * points is final, so the reader fills this same list in place instead of replacing it.
    */
   public final ArrayList points;

   public Path2() {
      this.attributes = new HashMap();
      this.pathId = -1;
      this.json = new JSONObject();
      this.name = "";
      this.pathType = PathType.STANDARD;
      this.points = new ArrayList();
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
      return this.pathId;
   }

   @Override
   public final HashMap getProperties() {
      return this.attributes;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int i) {
      NullChecks.checkNotNull(parcel, "parcel");
      parcel.writeString(this.json.toString());
      parcel.writeInt(this.pathId);
      parcel.writeString(this.name);
      parcel.writeString(this.pathType.getStringValue());
      parcel.writeTypedList(this.points);
   }
}
