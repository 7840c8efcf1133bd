/*
 * Handles the two buttons of the forgot-password screen. Kind 0 shows a loading dialog and posts
 * the email from the activity's form to the reset-user-password-email endpoint. The dialog and
 * activity are handed to both a success lambda and an error callback. Any other kind only finishes
 * the activity.
 */
package ui.signin;

import android.view.View;

import api.ApiRequests;
import api.ErrorHandler;
import api.HttpMethod;
import api.ResponseParser;
import api.response.ActivityErrorCallback;

import app.callbacks.CallbackLambda;
import app.ui.Dialog2;
import app.util.CompatUtils;

import di.providers.Analytics;

import io.ralbetia.padamvx.userinfo.signin.ForgotPasswordActivity;

import java.util.HashMap;

import runtime.Intrinsics;

public final class ForgotPasswordClickListener implements View.OnClickListener {
    public final int kind;
    public final ForgotPasswordActivity activity;

    public ForgotPasswordClickListener(ForgotPasswordActivity forgotPasswordActivity, int kind) {
        this.kind = kind;
        this.activity = forgotPasswordActivity;
    }

    @Override
    public final void onClick(View view) {
        Dialog2 showLoadingDialog;
        switch(this.kind) {
        case 0:
            int i = ForgotPasswordActivity.DEFAULT_VALUE;
            Intrinsics.z(this.activity, "this$0");
            showLoadingDialog = CompatUtils.showLoadingDialog(this.activity);
            ForgotPasswordForm forgotPasswordForm = this.activity.form;
            // The form must be set before the first click. If it is null, Intrinsics.u2 is called
            // with the field's name and the method then throws a NullPointerException.
            if (forgotPasswordForm != null) {
                String str = forgotPasswordForm.email;
                Analytics analytics = Analytics.INSTANCE;
                ApiRequests apiRequests = Analytics.getApiRequests();
                CallbackLambda callbackLambda = new CallbackLambda(showLoadingDialog, this.activity, 17);
                ActivityErrorCallback activityErrorCallback = new ActivityErrorCallback(showLoadingDialog, 24, this.activity);
                Intrinsics.z(str, "email");
                // The request body has a single entry, email, read from the form when the button
                // is clicked.
                HashMap hashMap = new HashMap();
                hashMap.put("email", str);
                // ResponseParser with code 15 wraps the success lambda, and ErrorHandler with code
                // 8 wraps the error callback. The null, false and 100 arguments are passed as
                // given.
                ApiRequests.request(apiRequests, HttpMethod.POST, "reset-user-password-email", null, hashMap, false, new ResponseParser(15, callbackLambda), new ErrorHandler(activityErrorCallback, 8), 100);
                return;
            }
            Intrinsics.u2("mUserForgotPasswordFormular");
            throw null;
        default:
            int i2 = ForgotPasswordActivity.DEFAULT_VALUE;
            Intrinsics.z(this.activity, "this$0");
            // No request is made on this path; the activity is simply closed.
            this.activity.finish();
            return;
        }
    }
}
