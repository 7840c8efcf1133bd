/*
 * Routes sign-in screen clicks by kind. Kind 0 passes the clicked view's tag and the typed email
 * and password to the binder's SignInView. Kind 1 checks that both fields are filled, then shows a
 * loading dialog and signs in through the session manager's API client. Any other kind asks the
 * SignInView to show an error for the view's tag. Every branch reads the binder's view, listener
 * or holder, so these must be set before a click.
 */
package ui.signin;

import android.content.Context;
import android.view.View;

import api.ApiRequests;
import api.ErrorCallback;

import app.booking2.SessionManager;
import app.booking2.TokenLambda;
import app.callbacks.CallbackLambda;
import app.compose.MultiActionFunction;
import app.messaging.ScreenBinder;
import app.ui.Dialog2;
import app.util.CompatUtils;

import com.google.android.material.textfield.TextInputEditText;

import di.providers.Analytics;

import io.ralbetia.padamvx.R;

import runtime.Intrinsics;

import views.ViewUtils;

public final class SignInClickListener implements View.OnClickListener {
    public final int kind;
    public final ScreenBinder host;

    public SignInClickListener(ScreenBinder binding, int kind) {
        this.kind = kind;
        this.host = binding;
    }

    @Override
    public final void onClick(View it) {
        switch (this.kind) {
        case 0: {
            ScreenBinder binder = this.host;
            Intrinsics.z(binder, "this$0");
            // The binder's listener must implement SignInView, or this cast throws
            // ClassCastException.
            SignInView signInView = (SignInView) binder.listener;
            Intrinsics.y(it, "it");
            // String.valueOf turns a null getText result into the text "null", not an empty
            // string.
            signInView.submit(ViewUtils.getViewTag(it), String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_email)).getText()), String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_password)).getText()));
            return;
        }
        case 1: {
            ScreenBinder binder = this.host;
            Intrinsics.z(binder, "this$0");
            // Each field needs at least one character, and whitespace counts, so a single space
            // passes. If either field is empty, the empty-fields message is shown and no request
            // is sent.
            if (String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_email)).getText()).length() > 0 && String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_password)).getText()).length() > 0) {
                Dialog2 showLoadingDialog = CompatUtils.showLoadingDialog((Context) binder.holder);
                Analytics analytics = Analytics.INSTANCE;
                SessionManager sessionManager = Analytics.getSessionManager();
                String email = String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_email)).getText());
                String password = String.valueOf(((TextInputEditText) ((View) binder.view).findViewById(R.id.tied_password)).getText());
                // Both handlers share the same loading dialog and binder.
                CallbackLambda callbackLambda = new CallbackLambda(showLoadingDialog, binder, 18);
                MultiActionFunction multiActionFunction = new MultiActionFunction(showLoadingDialog, 14, binder);
                // The API client is read from clientRef at click time. If it returns null, the
                // sign-in call is skipped.
                ApiRequests apiRequests = (ApiRequests) sessionManager.clientRef.get();
                if (apiRequests != null) {
                    // TokenLambda bundles the session manager with both the success lambda and the
                    // multi-action function. ErrorCallback wraps only the multi-action function.
                    TokenLambda tokenLambda = new TokenLambda(sessionManager, callbackLambda, multiActionFunction, 0);
                    ErrorCallback errorCallback = new ErrorCallback(multiActionFunction, 7);
                    apiRequests.signIn(sessionManager.profile, email, password, tokenLambda, errorCallback);
                }
                return;
            }
            // The message text comes from the holder, which is cast to Context.
            String string = ((Context) binder.holder).getString(R.string.FLOW_HELPER_FAILURE_EMPTY_FIELDS);
            Intrinsics.y(string, "context.getString(R.stri…PER_FAILURE_EMPTY_FIELDS)");
            binder.showMessageDialog(string);
            return;
        }
        default: {
            ScreenBinder binder = this.host;
            Intrinsics.z(binder, "this$0");
            SignInView signInView = (SignInView) binder.listener;
            Intrinsics.y(it, "it");
            signInView.showError(ViewUtils.getViewTag(it));
        }
        }
    }
}
