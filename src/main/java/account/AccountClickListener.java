package account;

import android.view.View;

import app.messaging.ScreenBinder;
import menu.AccountBlockListener;

/**
 * The account block's taps (ScreenBinder mode 10), handed to its listener: kind 0 the sign-in
 * link, 1 the signed-in account, 2 the sign-up link.
 */
public final class AccountClickListener implements View.OnClickListener {
    public final ScreenBinder binder;
    public final int kind;

    public AccountClickListener(ScreenBinder binder, int kind) {
        this.binder = binder;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        AccountBlockListener listener = (AccountBlockListener) binder.listener;
        switch (kind) {
            case 0:
                listener.onSignInClicked();
                return;
            case 1:
                listener.onAccountClicked();
                return;
            default:
                listener.onSignUpClicked();
        }
    }
}
