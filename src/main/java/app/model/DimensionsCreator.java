/*
 * Rebuilds a DiscountOffer from three ints, read as offer id, discount profile id and passenger
 * count. The writer must keep that order and type, since Parcel stores no field names.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import kotlin.jvm.internal.Intrinsics;


public final class DimensionsCreator implements Parcelable.Creator<DiscountOffer> {
   @Override
   public final DiscountOffer createFromParcel(Parcel parcel) {
      Intrinsics.checkNotNullParameter(parcel, "parcel");
      DiscountOffer offer = new DiscountOffer();
      offer.offerId = parcel.readInt();
      offer.discountProfileId = parcel.readInt();
      offer.passengersNumber = parcel.readInt();
      return offer;
   }

   @Override
   public final DiscountOffer[] newArray(int size) {
      return new DiscountOffer[size];
   }
}
