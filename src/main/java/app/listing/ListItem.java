/*
 * Contract for a row entry: it supplies a label, icon and name, attaches itself to a LinearLayout,
 * and binds by index with a success callback and a binary callback.
 */
package app.listing;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;

import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

public interface ListItem {
    void attachTo(LinearLayout linearLayout);

    void bind(int index, SuccessCallback successCallback, BinaryCallback binaryCallback);

    String getLabel();

    Drawable getIcon();

    String getName();
}
