/*
 * Rebuilds a Discount from a Parcel, reading its id, name, external identifier, public flag, value
 * and discount type in that order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class DiscountCreator implements Parcelable.Creator<Discount> {
   @Override
   public final Discount createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      Discount discount = new Discount();
      discount.id = parcel.readInt();
      String name = parcel.readString();
      // A null name or identifier becomes an empty string rather than null.
      if (name == null) {
         name = "";
      }

      discount.name = name;
      String externalIdentifier = parcel.readString();
      if (externalIdentifier == null) {
         externalIdentifier = "";
      }

      discount.externalIdentifier = externalIdentifier;
      // The flag travels as one byte, where 0 is false and any other value is true.
      discount.isPublic = parcel.readByte() != 0;
      discount.value = parcel.readDouble();
      String type = parcel.readString();
      // The type must be present and must spell a DiscountType constant exactly, such as
      // "PERCENTAGE"; otherwise checkNotNull or valueOf throws.
      Intrinsics.checkNotNull(type);
      discount.type = DiscountType.valueOf(type);
      return discount;
   }

   @Override
   public final Discount[] newArray(int size) {
      return new Discount[size];
   }
}
