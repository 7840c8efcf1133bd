// Adapter for androidx.appcompat.app.AlertController.AlertParams (served appcompat) under its obfuscated name, as
// app.ui.o_2 hands it out: c = mIcon, k = mCancelable, p = mViewLayoutResId, q = mView.
package app.ui;

import android.graphics.drawable.Drawable;

public class k_2 extends DialogParams {
    public Drawable c;
    public boolean k = true;
    public int p;
    public android.view.View q;

    @Override
    void apply(Dialog2 dialog) {
        icon = c;
        cancelable = k;
        viewLayoutResId = p;
        view = q;
        super.apply(dialog);
    }
}
