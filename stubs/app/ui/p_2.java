// Adapter for androidx.appcompat.app.AlertDialog (served appcompat) under its obfuscated name; the same dialog as
// app.ui.Dialog2. `q` stands for the dialog's AlertController (h = mView, i = mViewLayoutResId,
// j = mViewSpacingSpecified): a view set there is put into the dialog when it is shown.
package app.ui;

import android.content.Context;

public class p_2 extends Dialog2 {
    public final Controller q = new Controller();

    public p_2(Context context) {
        super(context);
    }

    @Override
    public void show() {
        if (q.h != null) {
            setView(q.h);
        }
        super.show();
    }

    public static class Controller {
        public android.view.View h;
        public int i;
        public boolean j;
    }
}
