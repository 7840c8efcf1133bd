package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.form.FormData;
import checks.NullChecks;

/**
 * Creator for FormData. All reading is delegated to the FormData parcel constructor.
 */
public final class ExtraCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      NullChecks.checkNotNull(parcel, "parcel");
      return new FormData(parcel);
   }

   @Override
   public final Object[] newArray(int size) {
      return new FormData[size];
   }
}
