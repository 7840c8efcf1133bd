/*
 * Click handler whose integer action picks the response on the owning AuthFormView. Action 0
 * switches the form to its sign-in view, and any other value dismisses the form's bottom-sheet
 * dialog.
 */
package app.ui.signin;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;


public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final AuthFormView owner;

    public ActionClickListener(AuthFormView owner, int actionType) {
        this.action = actionType;
        this.owner = owner;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View v) {
        AuthFormView form = this.owner;
        switch(this.action) {
            case 0: {
                Intrinsics.checkNotNullParameter(form, "this$0");
                form.showSignInView();
                break;

            }
            // AuthFormView passes 1 for its close button, so that click lands here.
            default: {
                Intrinsics.checkNotNullParameter(form, "this$0");
                form.dialog.dismiss();
            }
        }
    }
}
