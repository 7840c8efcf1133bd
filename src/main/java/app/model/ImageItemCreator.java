/*
 * Rebuilds an ImageItem from the id, bitmap and caption that its writeToParcel stores.
 */
package app.model;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class ImageItemCreator implements Parcelable.Creator<ImageItem> {
   @Override
   public final ImageItem createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      ImageItem item = new ImageItem();
      item.id = parcel.readInt();
      // A null bitmap written by writeParcelable reads back as null.
      item.image = (Bitmap) parcel.readParcelable(Bitmap.class.getClassLoader());
      // String.valueOf turns a null read into the text "null", not an empty string.
      item.caption = String.valueOf(parcel.readString());
      return item;
   }

   @Override
   public final ImageItem[] newArray(int size) {
      return new ImageItem[size];
   }
}
