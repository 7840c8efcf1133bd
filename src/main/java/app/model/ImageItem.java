/*
 * Holds an image entry with a bitmap and a caption and makes it Parcelable, with ImageItemCreator
 * as its creator.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;

import java.util.HashMap;

import org.json.JSONObject;

import app.model2.RideModel;
import kotlin.jvm.internal.Intrinsics;

public final class ImageItem implements RideModel {
   public static final ImageItemCreator CREATOR = new ImageItemCreator();
   public final HashMap errors = new HashMap();
   public JSONObject json;
   public int id;
   public String title;
   public String caption;
   public Bitmap image;

   @Override
   public JSONObject toJson() {
      return this.json;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public int getId() {
      return this.id;
   }

   @Override
   public HashMap getProperties() {
      return this.errors;
   }

   /**
    * Only id, image and caption are parcelled, in the order ImageItemCreator reads them. json,
    * title and the errors map are not written, so a copy gets the constructor's defaults for them.
    */
   @Override
   public void writeToParcel(Parcel parcel, int i) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      parcel.writeInt(this.id);
      parcel.writeParcelable(this.image, i);
      parcel.writeString(this.caption);
   }

   public ImageItem() {
      this.json = new JSONObject();
      this.id = -1;
      this.title = "";
      this.caption = "";
   }
}
