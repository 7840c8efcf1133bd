/*
 * Handles the signup dialog's buttons, with the type fixed at construction choosing the action.
 * Type 0 reports the submit to the callbacks in c and checks the form inside the view in b. If the
 * form passes, it hashes the entered fields into a validation code and posts everything to the
 * signup endpoint while a loading dialog shows. Type 1 reloads the captcha image, type 2 requests
 * audio for the held captcha item, and any other type reports a cancel. Any throwable, checked
 * ones included, is rethrown unchanged through sneakyThrow.
 */
package app.dialogs;

import api.ApiRequests;
import api.CallbackWrapper;
import api.ErrorCallback;
import api.HttpMethod;
import api.JsonMediaTypes;
import api.RequestSwitchMaps;
import api.ResponseParser;

import di.providers.Analytics;
import io.ralbetia.padamvx.R;
import app.booking2.SessionManager;
import app.booking2.TokenLambda;
import app.callbacks.CallbackLambda;
import app.callbacks.CaptchaCallback;
import app.checkout.CaptchaConfig;
import app.checkout.HandlerCallback;
import app.compose.MultiActionFunction;
import app.model.ImageItem;
import headers.HeadersBuilder;
import app.net.HostPatterns;
import app.view.MultiHolder;
import app.phone.PhoneNumberView;
import app.text.CharsetHolder;
import app.ui.Dialog2;
import app.util.CompatUtils;
import io.ralbetia.padamvx.userinfo.account.edituserinfo.CustomFieldsRenderer;
import views.ViewUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.activity.result.j_2;
import androidx.appcompat.widget.O1_2;


import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;
import com.onesignal.o0_2;

import okhttp3.B_2;
import okhttp3.C_2;
import okhttp3.F;

import org.json.JSONObject;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SignupClickListener implements View.OnClickListener {
    public final int type;
    public final O1_2 dialog;

    public SignupClickListener(O1_2 dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            // Starts empty. The loop after the digest adds two hex characters per byte, so a
            // 32-byte SHA-256 result ends as 64 characters.
            String validationCode = "";
            O1_2 dialog = this.dialog;
            switch (this.type) {
                case 0: {
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    // The callbacks are told about the submit before any validation, so they hear
                    // of it even when the form is rejected below.
                    SignupCallbacks signupCallbacks = (SignupCallbacks) dialog.c;
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    signupCallbacks.onSubmitClick(ViewUtils.getViewText(view));
                    // All five text fields must be non-empty. Nothing is trimmed, so a field
                    // holding only spaces counts as filled. An empty field falls through to the
                    // empty-fields error dialog at the end of this case.
                    if (String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.tied_email)).getText()).length() > 0 && String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.tied_password)).getText()).length() > 0 && String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_password_confirmm)).getText()).length() > 0 && String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_first_name)).getText()).length() > 0 && String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_last_name)).getText()).length() > 0) {
                        CharSequence phoneText = ((EditText) ((View) dialog.b).findViewById(R.id.edt_phone_number)).getText();
                        Intrinsics.checkNotNullExpressionValue(phoneText, "mView.edt_phone_number.text");
                        // An empty phone field or an unticked check_cgu box also falls through to
                        // that same empty-fields error.
                        if (phoneText.length() > 0 && ((CheckBox) ((View) dialog.b).findViewById(R.id.check_cgu)).isChecked()) {
                            // The comparison is exact, so "abc" against "abc " counts as a
                            // mismatch. The same message goes both onto the confirm field and into
                            // a modal error dialog.
                            if (!Intrinsics.areEqual(String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.tied_password)).getText()), String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_password_confirmm)).getText()))) {
                                ((TextInputLayout) ((View) dialog.b).findViewById(R.id.til_confirm_password)).setError(((Context) dialog.a).getString(R.string.SignUrl_signup_helper_failure_password));
                                dialog.c(null);
                                Context context = (Context) dialog.a;
                                String message = context.getString(R.string.SignUrl_signup_helper_failure_password);
                                Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026_HELPER_FAILURE_PASSWORD)");
                                String okLabel = ((Context) dialog.a).getString(R.string.ACTION_OK);
                                Intrinsics.checkNotNullExpressionValue(okLabel, "context.getString(R.string.ACTION_OK)");
                                CompatUtils.showErrorDialog(context, message, null, okLabel, null, null);
                                // Returns before the loading dialog is created, so there is
                                // nothing to dismiss on this path.
                                return;
                            }
                            // From here on, each exit either dismisses this loading dialog
                            // directly or passes it into the request callbacks built below.
                            Dialog2 loadingDialog = CompatUtils.showLoadingDialog((Context) dialog.a);
                            JSONObject customFields = ((CustomFieldsRenderer) dialog.g).values((Context) dialog.a);
                            // Goes on only when hasFields() agrees with whether values() returned
                            // JSON: fields present with a result, or no fields and null. Any
                            // mismatch dismisses the loading dialog and calls c(null) without
                            // showing a message.
                            if (((CustomFieldsRenderer) dialog.g).hasFields() == (customFields != null)) {
                                SessionManager sessionManager = Analytics.getSessionManager();
                                String email = String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.tied_email)).getText());
                                String password = String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.tied_password)).getText());
                                String passwordConfirmation = String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_password_confirmm)).getText());
                                String firstName = String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_first_name)).getText());
                                String lastName = String.valueOf(((TextInputEditText) ((View) dialog.b).findViewById(R.id.edt_last_name)).getText());
                                PhoneNumberView phoneNumberView = (PhoneNumberView) dialog.d;
                                // A phone view that was never set throws here, after the loading
                                // dialog is already showing.
                                if (phoneNumberView == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("phoneNumberView");
                                    throw null;
                                }
                                // CountryCodePicker joins the selected country code and the
                                // entered number behind a plus sign, for example "+33" with
                                // "612345678" giving "+33612345678".
                                String fullNumberWithPlus = ((CountryCodePicker) phoneNumberView.view.findViewById(R.id.picker)).getFullNumberWithPlus();
                                // The hash input is these five strings in exactly this order.
                                // Reordering them, or changing how the number or names are
                                // formatted, changes the validation code.
                                String[] strArr = {"SALT_PLACEHOLDER", firstName, lastName, fullNumberWithPlus, email};
                                Intrinsics.checkNotNullExpressionValue(fullNumberWithPlus, "{\n            view.picke\u2026lNumberWithPlus\n        }");
                                boolean optInMarket = ((CheckBox) ((View) dialog.b).findViewById(R.id.check_emailing)).isChecked();
                                ImageItem imageItem = (ImageItem) dialog.e;
                                // Both objects hold the loading dialog and this dialog.
                                // callbackLambda and multiActionFunction become the success and
                                // failure handlers of the request below.
                                CallbackLambda callbackLambda = new CallbackLambda(loadingDialog, dialog, 20);
                                MultiActionFunction multiActionFunction = new MultiActionFunction(loadingDialog, 15, dialog);
                                // Calling getClass() only forces a NullPointerException here if
                                // the session manager is null, before any hashing starts.
                                sessionManager.getClass();
                                // The validation code is the hex SHA-256 of the salt and the signup fields joined together
                                StringBuilder sb = new StringBuilder();
                                sb.append("");
                                int count = 0;
                                // Appends all five entries in array order. With no transform
                                // passed, appendElement adds each string as it is.
                                for (int index = 0; index < 5; index++) {
                                    String str = strArr[index];
                                    count++;
                                    if (count > 1) {
                                        sb.append("");
                                    }
                                    StringsKt.appendElement(sb, str, null);
                                }
                                sb.append("");
                                String checkData = sb.toString();
                                Intrinsics.checkNotNullExpressionValue(checkData, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
                                // The same characters give different bytes under different
                                // charsets, for example an accented first name. So the charset
                                // chosen here is part of what fixes the digest.
                                Charset charset = CharsetHolder.CHARSET;
                                byte[] bytes = checkData.getBytes(charset);
                                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                                // getInstance declares the checked NoSuchAlgorithmException. If it
                                // is thrown, the outer catch rethrows it without wrapping.
                                byte[] hash = MessageDigest.getInstance("SHA-256").digest(bytes);
                                Intrinsics.checkNotNullExpressionValue(hash, "hash");
                                for (byte hashByte : hash) {
                                    // %02x treats each byte as unsigned and pads it to two
                                    // lowercase digits, so byte -1 becomes "ff" and byte 10
                                    // becomes "0a".
                                    validationCode = o0_2.k(validationCode).append(String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(hashByte)}, 1))).toString();
                                }
                                // If the client reference is empty, no request is sent and the
                                // loading dialog is dismissed.
                                ApiRequests apiRequests = (ApiRequests) sessionManager.clientRef.get();
                                if (apiRequests != null) {
                                    TokenLambda tokenLambda = new TokenLambda(sessionManager, callbackLambda, multiActionFunction, 1);
                                    ErrorCallback errorCallback = new ErrorCallback(multiActionFunction, 8);
                                    Intrinsics.checkNotNullParameter(validationCode, "check");
                                    // The map becomes the request body. opt_in_market is a
                                    // Boolean, custom_fields and captcha are nested JSONObjects,
                                    // and every other value is a String.
                                    HashMap map = new HashMap();
                                    map.put("first_name", firstName);
                                    map.put("last_name", lastName);
                                    map.put("email", email);
                                    map.put("phone_number", fullNumberWithPlus);
                                    map.put("opt_in_market", Boolean.valueOf(optInMarket));
                                    map.put("password", password);
                                    map.put("password_confirmation", passwordConfirmation);
                                    // custom_fields is left out entirely, not sent as null, when
                                    // values() returned null.
                                    if (customFields != null) {
                                        map.put("custom_fields", customFields);
                                    }
                                    // The captcha item's title is sent as its id. Its caption,
                                    // filled from the typed text by FieldErrorWatcher's default
                                    // type, is sent as the answer.
                                    if (imageItem != null) {
                                        JSONObject jSONObject = new JSONObject();
                                        // JSONObject.put declares the checked JSONException, which
                                        // reaches the outer catch and is rethrown as it is.
                                        jSONObject.put("id", imageItem.title);
                                        jSONObject.put("answer", imageItem.caption);
                                        map.put("captcha", jSONObject);
                                    }
                                    map.put("validation_code", validationCode);
                                    // Sends a POST to the signup path with the map. Responses go
                                    // through ResponseParser into tokenLambda, and errors go
                                    // through an ErrorCallback nested around errorCallback.
                                    ApiRequests.request(apiRequests, HttpMethod.POST, "signup", null, map, false, new ResponseParser(16, tokenLambda), new ErrorCallback(errorCallback, 4), 100);
                                } else {
                                    loadingDialog.dismiss();
                                    dialog.c(null);
                                }
                                return;
                            }
                            // Reached only when custom-field collection disagreed with
                            // hasFields().
                            loadingDialog.dismiss();
                            dialog.c(null);
                            return;
                        }
                    }
                    // The shared failure path for empty fields, an empty phone or an unticked box.
                    // No loading dialog exists yet, so only c(null) and the error dialog run.
                    dialog.c(null);
                    Context context = (Context) dialog.a;
                    String message = context.getString(R.string.SignUrl_signup_helper_failure_empty_fields);
                    Intrinsics.checkNotNullExpressionValue(message, "context.getString(R.stri\u2026PER_FAILURE_EMPTY_FIELDS)");
                    String okLabel = ((Context) dialog.a).getString(R.string.ACTION_OK);
                    Intrinsics.checkNotNullExpressionValue(okLabel, "context.getString(R.string.ACTION_OK)");
                    CompatUtils.showErrorDialog(context, message, null, okLabel, null, null);
                    return;
                }
                case 1: {
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    ImageView imageView = (ImageView) ((View) dialog.b).findViewById(R.id.img_captcha);
                    Intrinsics.checkNotNullExpressionValue(imageView, "mView.img_captcha");
                    // Only the image view is reloaded. The held ImageItem and any typed answer
                    // stay as they were before c(null) is called.
                    ViewUtils.reloadImage(imageView);
                    dialog.c(null);
                    return;
                }
                case 2: {
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    ImageItem imageItem2 = (ImageItem) dialog.e;
                    // With no captcha item held, this button does nothing.
                    if (imageItem2 != null) {
                        CaptchaConfig captchaConfig = (CaptchaConfig) Analytics.INSTANCE.getCaptchaConfig();
                        CaptchaCallback captchaCallback = new CaptchaCallback(3, dialog);
                        app.dialogs.ErrorCallback audioCallback = new app.dialogs.ErrorCallback(dialog, 1);
                        captchaConfig.getClass();
                        String captchaId = imageItem2.title;
                        Intrinsics.checkNotNullParameter(captchaId, "captchaId");
                        Object[] formatArgs = Arrays.copyOf(new Object[]{captchaId}, 1);
                        // audioCaptchaUrl is used as a format pattern, and its first argument is
                        // the captcha item's title.
                        String url = String.format(captchaConfig.audioCaptchaUrl, formatArgs);
                        // The main-looper Handler is handed to HandlerCallback together with both
                        // callbacks below.
                        Handler handler = new Handler(Looper.getMainLooper());
                        MultiHolder requestSpec = new MultiHolder(14, 0);
                        // Sends the device's current language code in Accept-Language, for example
                        // "fr" on a French-locale device.
                        String language = Locale.getDefault().getLanguage();
                        HeadersBuilder headers = (HeadersBuilder) requestSpec.quaternary;
                        headers.getClass();
                        HeadersBuilder.checkNameAndValue("Accept-Language", language);
                        headers.addHeader("Accept-Language", language);
                        requestSpec.setUrl(url);
                        // The method is fixed to GET. In the switch, case 1 sets GET with no body,
                        // and cases 2, 4 and 5 build an empty JSON body. Inside those, 2 sets PUT,
                        // 5 sets PATCH and 4 sets POST. Case 3 sets DELETE with
                        // HostPatterns.EMPTY_BODY, and the default leaves the method unset.
                        HttpMethod httpMethod = HttpMethod.GET;
                        HandlerCallback handlerCallback = new HandlerCallback(audioCallback, handler, (kotlin.jvm.functions.Function1) captchaCallback, 0);
                        Intrinsics.checkNotNullParameter(httpMethod, "httpType");
                        B_2 clientBuilder = new B_2();
                        clientBuilder.a(captchaConfig.timeoutMillis, TimeUnit.MILLISECONDS);
                        C_2 client = new C_2(clientBuilder);
                        int[] switchMap = RequestSwitchMaps.$SwitchMap$api$HttpMethod;
                        switch (switchMap[httpMethod.ordinal()]) {
                            case 1:
                                requestSpec.setMethod("GET", null);
                                break;
                            case 2:
                            case 4:
                            case 5: {
                                j_2 body = j_2.a(JsonMediaTypes.JSON, "");
                                switch (switchMap[httpMethod.ordinal()]) {
                                    case 2:
                                        requestSpec.setMethod("PUT", body);
                                        break;
                                    case 5:
                                        requestSpec.setMethod("PATCH", body);
                                        break;
                                    default:
                                        requestSpec.setMethod("POST", body);
                                        break;
                                }
                                break;
                            }
                            case 3:
                                requestSpec.setMethod("DELETE", HostPatterns.EMPTY_BODY);
                                break;
                            default:
                                break;
                        }
                        F.c(client, requestSpec.buildRequest(), false).a(new CallbackWrapper(handlerCallback, 0));
                    }
                    return;
                }
                default: {
                    Intrinsics.checkNotNullParameter(dialog, "this$0");
                    SignupCallbacks signupCallbacks2 = (SignupCallbacks) dialog.c;
                    Intrinsics.checkNotNullExpressionValue(view, "it");
                    // Any type other than 0, 1 or 2 only reports a cancel, passing the clicked
                    // view's text.
                    signupCallbacks2.onCancelClick(ViewUtils.getViewText(view));
                    return;
                }
            }
        } catch (Throwable thrown) {
            // Checked exceptions such as JSONException or NoSuchAlgorithmException leave onClick
            // unchanged, without a throws clause. The throw keyword only satisfies the compiler,
            // since sneakyThrow never returns.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so no check is made and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
