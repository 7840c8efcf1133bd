package switches;

import android.widget.CompoundButton;

import io.ralbetia.padamvx.bookingsearch.dateandtime.SearchDateTimePickerActivity;

/**
 * The app's switch listeners; the kind says which switch. Kind 2: the date step's multi-date
 * switch (owner SearchDateTimePickerActivity): on picks several days, off keeps the first one;
 * either way the confirm button follows the days now picked.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;

    public CheckedChangeListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (this.kind == 2) {
            SearchDateTimePickerActivity activity = (SearchDateTimePickerActivity) this.owner;
            if (isChecked) {
                activity.setupMultiDateMode();
            } else {
                activity.setupSingleDateMode();
            }
            activity.updateConfirmButton();
        }
    }
}
