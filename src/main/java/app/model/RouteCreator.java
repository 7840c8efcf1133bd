/*
 * Rebuilds a Discount2 from an id, an embedded Discount profile and seven price figures.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class RouteCreator implements Parcelable.Creator<Discount2> {
   @Override
   public final Discount2 createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      Discount2 discount = new Discount2();
      discount.id = parcel.readInt();
      // A null profile keeps the constructor's value rather than overwriting it.
      Discount discountProfile = (Discount) parcel.readParcelable(Discount.class.getClassLoader());
      if (discountProfile != null) {
         discount.discountProfile = discountProfile;
      }

      // passengers is an int placed between doubles. Each read must match the written type and
      // position, or every later value shifts.
      discount.unitDiscountedPrice = parcel.readDouble();
      discount.passengers = parcel.readInt();
      discount.unitDiscount = parcel.readDouble();
      discount.percentageDiscount = parcel.readDouble();
      discount.totalDiscount = parcel.readDouble();
      discount.discountedPrice = parcel.readDouble();
      discount.discountValue = parcel.readDouble();
      return discount;
   }

   @Override
   public final Discount2[] newArray(int size) {
      return new Discount2[size];
   }
}
