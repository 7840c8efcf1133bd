package io.ralbetia.padamvx.userinfo.reset_password;

import android.view.View;

import api.ApiRequests;
import api.ErrorCallback;
import api.HttpMethod;
import api.ResponseParser;

import app.callbacks.CallbackLambda;
import app.compose.MultiActionFunction;
import app.password.UserResetPasswordForm;
import app.ui.Dialog2;
import app.util.CompatUtils;

import di.providers.Analytics;

import java.util.HashMap;

/**
 * The reset-password page's confirm button (kind 20): sends the two passwords with the deeplink's
 * token (reset-user-password). Success shows the server's message and restarts the app
 * (CallbackLambda 16); a refusal shows the field and token errors (MultiActionFunction 13).
 */
public final class TokenClickListener implements View.OnClickListener {
    public final ResetPasswordActivity activity;
    public final int kind;
    public final String token;

    public TokenClickListener(ResetPasswordActivity activity, int kind, String token) {
        this.activity = activity;
        this.kind = kind;
        this.token = token;
    }

    @Override
    public final void onClick(View view) {
        Dialog2 loadingDialog = CompatUtils.showLoadingDialog(this.activity);
        UserResetPasswordForm form = this.activity.mUserResetPasswordForm;
        HashMap map = new HashMap();
        map.put("password", form.newPassword);
        map.put("password_confirmation", form.confirmedNewPassword);
        map.put("token", this.token);
        CallbackLambda callbackLambda = new CallbackLambda(loadingDialog, this.activity, 16);
        MultiActionFunction multiActionFunction = new MultiActionFunction(loadingDialog, 13, this.activity);
        ApiRequests.request(Analytics.getApiRequests(), HttpMethod.POST, "reset-user-password", null, map, false, new ResponseParser(15, callbackLambda), new ErrorCallback(multiActionFunction, 2), 100);
    }
}
