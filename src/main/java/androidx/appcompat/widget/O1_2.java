package androidx.appcompat.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import api.CallbackWrapper;

import app.callbacks.CallbackLambda;
import app.checkout.CaptchaConfig;
import app.bus.BusConfig;
import app.checkout.HandlerCallback;
import app.dialogs.ErrorCallback;
import app.dialogs.FieldErrorWatcher;
import app.dialogs.LinkClickListener;
import app.dialogs.SignupCallbacks;
import app.dialogs.SignupClickListener;
import app.model.ImageItem;
import app.phone.PhoneNumberView;
import app.view.MultiHolder;

import com.google.android.material.textfield.TextInputEditText;

import di.providers.Analytics;

import config.AppConfig;

import io.ralbetia.managers.parameters.ParametersManager;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.edituserinfo.CustomFieldsRenderer;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewPageLink;

import java.util.concurrent.TimeUnit;

import okhttp3.B_2;
import okhttp3.C_2;
import okhttp3.F;

import org.json.JSONObject;

/**
 * The sign-up form: the app's own class under a library package name (the sign-up error handler,
 * MultiActionFunction 15, calls it ConsentPresenter). It binds screen_sign_up into its host's
 * layout. a: the context; b: the form's view; c: the host's SignupCallbacks; d: the phone-number
 * block; e: the captcha on show (ImageItem, null until one is loaded); g: the operator's custom
 * fields (CustomFieldsRenderer, the w_2 kind 7 of the other files).
 */
public final class O1_2 {
    public final Object a;
    public final Object b;
    public final Object c;
    public Object d;
    public Object e;
    public Object g;

    public O1_2(Context context, LinearLayout layout, SignupCallbacks callbacks, ImageItem captcha, CustomFieldsRenderer customFields) {
        this.a = context;
        this.c = callbacks;
        this.e = captcha;
        View view = LayoutInflater.from(context).inflate(R.layout.screen_sign_up, layout, true);
        this.b = view;
        this.d = new PhoneNumberView(context, (ViewGroup) view.findViewById(R.id.block_phone_number));
        this.g = customFields != null ? customFields : new CustomFieldsRenderer(7);
        // The territory's custom customer fields, when it has some, are asked for too.
        BusConfig busConfig = AppConfig.busConfig;
        if (busConfig != null && busConfig.customFieldList != null && context instanceof Activity) {
            ((CustomFieldsRenderer) this.g).render((Activity) context, (ViewGroup) view.findViewById(R.id.block_custom_fields), busConfig.customFieldList.getFields(), new JSONObject());
        }
        // Typing in a field clears the error shown under it.
        ((TextInputEditText) view.findViewById(R.id.edt_password_confirmm)).addTextChangedListener(new FieldErrorWatcher(this, 0));
        ((TextInputEditText) view.findViewById(R.id.edt_first_name)).addTextChangedListener(new FieldErrorWatcher(this, 2));
        ((TextInputEditText) view.findViewById(R.id.edt_last_name)).addTextChangedListener(new FieldErrorWatcher(this, 3));
        ((TextInputEditText) view.findViewById(R.id.tied_email)).addTextChangedListener(new FieldErrorWatcher(this, 4));
        ((EditText) view.findViewById(R.id.edt_phone_number)).addTextChangedListener(new FieldErrorWatcher(this, 5));
        ((TextInputEditText) view.findViewById(R.id.tied_captcha_answer)).addTextChangedListener(new FieldErrorWatcher(this, 7));
        // The terms and the marketing consent take the server's texts when it gives them.
        String terms = ParametersManager.INSTANCE.getServerParameters().getUserSettings().getTermsAcceptanceMessage();
        ((CheckBox) view.findViewById(R.id.check_cgu)).setText(terms != null && !terms.isEmpty() ? terms : context.getString(R.string.TEXT_TERM_AND_CONDITIONS));
        String optIn = ParametersManager.INSTANCE.getServerParameters().getUserSettings().getMarketOptInMessage();
        ((CheckBox) view.findViewById(R.id.check_emailing)).setText(optIn != null && !optIn.isEmpty() ? optIn : String.format(context.getString(R.string.TEXT_PERSONAL_DATA_AGREEMENT), "TAD IDFM"));
        PUITextviewPageLink termsLink = (PUITextviewPageLink) view.findViewById(R.id.tv_cgu_link);
        termsLink.setText(context.getString(R.string.ACTION_KNOWMORE));
        termsLink.setOnClickListener(new LinkClickListener(this, ParametersManager.INSTANCE.getServerParameters().getContact().getCvgUrl(), 0));
        view.findViewById(R.id.btn_sign_up).setOnClickListener(new SignupClickListener(this, 0));
        view.findViewById(R.id.btn_captcha_reload).setOnClickListener(new SignupClickListener(this, 1));
        view.findViewById(R.id.btn_captcha_audio).setOnClickListener(new SignupClickListener(this, 2));
        view.findViewById(R.id.tv_sign_up_cancel).setOnClickListener(new SignupClickListener(this, 3));
    }

    /**
     * A captcha is on show (after it was loaded, and again after its audio was played): its block
     * appears.
     */
    public final void a() {
        ((View) this.b).findViewById(R.id.block_captcha).setVisibility(View.VISIBLE);
    }

    /**
     * After an attempt failed (with the server's errors, or null), a new captcha replaces the one
     * used; CallbackLambda 19 shows it with the errors' captcha message.
     */
    public final void c(Object errors) {
        CaptchaConfig captchaConfig = Analytics.INSTANCE.getCaptchaConfig();
        MultiHolder requestSpec = new MultiHolder(14, 0);
        requestSpec.setUrl(captchaConfig.captchaUrl);
        requestSpec.setMethod("GET", null);
        HandlerCallback handlerCallback = new HandlerCallback(new ErrorCallback(this, 0), new Handler(Looper.getMainLooper()), (kotlin.jvm.functions.Function1) new CallbackLambda(this, 19, errors), 1);
        B_2 clientBuilder = new B_2();
        clientBuilder.a(captchaConfig.timeoutMillis, TimeUnit.MILLISECONDS);
        F.c(new C_2(clientBuilder), requestSpec.buildRequest(), false).a(new CallbackWrapper(handlerCallback, 0));
    }

    /** The first message the server gives for a field, or null. */
    public static String fieldError(JSONObject errors, String key) {
        JSONObject json = errors;
        if (!json.has(key)) {
            return null;
        }
        return json.optJSONArray(key) != null ? json.optJSONArray(key).optString(0) : json.optString(key);
    }
}
