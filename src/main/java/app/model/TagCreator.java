/*
 * Rebuilds a PromoItem from an int id followed by four strings: code, color, text color and
 * destination.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class TagCreator implements Parcelable.Creator<PromoItem> {
   @Override
   public final PromoItem createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      PromoItem item = new PromoItem();
      item.id = parcel.readInt();
      // Each string is assigned only when non-null, so a null written for one keeps the
      // constructor's value, yet all four are still read in sequence.
      String code = parcel.readString();
      if (code != null) {
         item.code = code;
      }

      String color = parcel.readString();
      if (color != null) {
         item.color = color;
      }

      String textColor = parcel.readString();
      if (textColor != null) {
         item.textColor = textColor;
      }

      String destination = parcel.readString();
      if (destination != null) {
         item.destination = destination;
      }

      return item;
   }

   @Override
   public final PromoItem[] newArray(int size) {
      return new PromoItem[size];
   }
}
