/*
 * Handles clicks for a consent form element, and mode picks the behaviour. Mode 0 copies the
 * current state of the checkbox inside the holder's fifth view into the optional BooleanSetter in
 * sixth. It then tells the ConsentPresenter in fourth that the value changed. Any other mode may
 * first report a click when the entry text matches one of three known texts, then toggles the
 * checkbox, pushes the new state and reports the change. Each holder field is cast on every use,
 * so its contents must fit these casts.
 */
package app.consent;

import config.AppConfig;
import app.formular.ui.ConsentPresenter;
import app.formular.ui.FormularElementModel;
import app.sheet.motion.ConfigEntry;
import app.state.BooleanSetter;
import app.view.MultiHolder;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatCheckBox;

import java.util.Arrays;
import kotlin.jvm.internal.Intrinsics;

public final class ConsentClickListener implements View.OnClickListener {

    /**
     * Any value other than 0 selects the toggling branch.
     */
    public final int mode;

    public final MultiHolder holder;

    public ConsentClickListener(MultiHolder multiHolder, int i) {
        this.mode = i;
        this.holder = multiHolder;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        MultiHolder multiHolder = this.holder;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(multiHolder, "this$0");
                BooleanSetter booleanSetter = (BooleanSetter) multiHolder.sixth;
                if (booleanSetter != null) {
                    // Reads the checkbox without toggling it, so the setter gets whatever state
                    // the box already shows. A null setter is skipped, but the presenter is still
                    // notified.
                    booleanSetter.set(((AppCompatCheckBox) ((View) multiHolder.fifth).findViewById(2131296755)).isChecked());
                }
                ((ConsentPresenter) multiHolder.fourth).formularElementValueDidChange();
                return;
            default:
                Intrinsics.checkNotNullParameter(multiHolder, "this$0");
                // checkNotNull throws if the model in third has no value, so this mode requires an
                // entry to be present.
                ConfigEntry configEntry = ((FormularElementModel) multiHolder.third).value;
                Intrinsics.checkNotNull(configEntry);
                String entryText = (String) configEntry.text;
                String string = ((Context) multiHolder.second).getString(2131886610);
                Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.stri…_PERSONAL_DATA_AGREEMENT)");
                // The entry text is compared with a resource string formatted with one fixed
                // literal argument. On a match, the view is tagged with a resource string before
                // it is handed through u2.a_2.y0 to formularElementClicked, so the view carries
                // that tag when passed on.
                if (Intrinsics.areEqual(entryText, String.format(string, "Ride Example"))) {
                    view.setTag(((Context) multiHolder.second).getString(2131886225));
                    ((ConsentPresenter) multiHolder.fourth).formularElementClicked(u2.a_2.y0(view));
                } else {
                    ConfigEntry configEntry2 = ((FormularElementModel) multiHolder.third).value;
                    Intrinsics.checkNotNull(configEntry2);
                    // This check runs only when the first text did not match. It compares against
                    // the consent text in the current AppConfig settings and gives the same tag
                    // and click report.
                    if (Intrinsics.areEqual((String) configEntry2.text, AppConfig.current.settings.consentText)) {
                        view.setTag(((Context) multiHolder.second).getString(2131886225));
                        ((ConsentPresenter) multiHolder.fourth).formularElementClicked(u2.a_2.y0(view));
                    }
                }
                ConfigEntry configEntry3 = ((FormularElementModel) multiHolder.third).value;
                Intrinsics.checkNotNull(configEntry3);
                String currentText = (String) configEntry3.text;
                String termsText = ((Context) multiHolder.second).getString(2131886620);
                Intrinsics.checkNotNullExpressionValue(termsText, "context.getString(R.stri…TEXT_TERM_AND_CONDITIONS)");
                Object[] objArr = new Object[0];
                String format = String.format(termsText, Arrays.copyOf(objArr, objArr.length));
                // This check runs apart from the two above and sets a different tag. The terms
                // string is formatted with no arguments before the comparison.
                if (Intrinsics.areEqual(currentText, format)) {
                    view.setTag(((Context) multiHolder.second).getString(2131886224));
                    ((ConsentPresenter) multiHolder.fourth).formularElementClicked(u2.a_2.y0(view));
                }
                ((AppCompatCheckBox) ((View) multiHolder.fifth).findViewById(2131296755)).setChecked(!((AppCompatCheckBox) ((View) multiHolder.fifth).findViewById(2131296755)).isChecked());
                // The checkbox was flipped just above, so the setter gets the new state; for
                // example, a box that was unchecked yields true.
                BooleanSetter booleanSetter2 = (BooleanSetter) multiHolder.sixth;
                if (booleanSetter2 != null) {
                    booleanSetter2.set(((AppCompatCheckBox) ((View) multiHolder.fifth).findViewById(2131296755)).isChecked());
                }
                ((ConsentPresenter) multiHolder.fourth).formularElementValueDidChange();
                return;
        }
    }
}
