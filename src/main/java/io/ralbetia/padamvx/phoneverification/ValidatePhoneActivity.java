/*
 * Shows the signed-in user's phone number read-only and hosts the code-entry block used to
 * validate it. onCreate replaces the contents of block_phone_number with a PaymentMethodHolder
 * view filled from the current user profile, or hands off to Navigator.handleMissingPhoneNumber
 * when no phone is known, then binds a ScreenBinder to block_validation_code. sendValidationCode
 * later reads the number back from that holder and submits it with the code through the API
 * requests object, with a loading dialog shown meanwhile.
 */
package io.ralbetia.padamvx.phoneverification;

import app.formular.ui.ConsentPresenter;

import app.messaging.ScreenBinder;

import app.model2.UserProfile;

import app.screens.BaseActivity;

import app.util.CompatUtils;

import di.providers.Analytics;

import app.ui.Dialog2;

import verification.PhoneValidationListener;
import verification.ValidationCallback;

import app.payment.ui2.PaymentMethodHolder;

import app.navigation.Navigator;

import android.os.Bundle;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewPageLink;
import io.ralbetia.padamvx.R;

import java.util.LinkedHashMap;

public final class ValidatePhoneActivity extends BaseActivity implements PhoneValidationListener, ConsentPresenter {
    public static final int DEFAULT_FLAG = 0;
    public final String screenName = "Activity_VALIDATE_PHONE";
    public final LinkedHashMap cachedViews = new LinkedHashMap();

    public ValidatePhoneActivity() {
        super(false, 1);
    }

    /**
     * Looks up a view by id, caching it after the first lookup
     */
    public final View findCachedView(int id) {
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.cachedViews.put(id, view);
            } else {
                return null;
            }
        }
        return view;
    }

    /**
     * Assigned in onCreate; sendValidationCode reads it, so it is null until onCreate has run.
     */
    public PaymentMethodHolder phoneNumberView;

    @Override
    public final String getName() {
        return this.screenName;
    }

    @Override
    public final void onValidationCompleted() {
    }

    @Override
    public final void onValidationFailed(String str) {
    }

    @Override
    public final void sendValidationCode(String str) {
        // The number comes from the holder, which onCreate fills from the profile and locks, so
        // the submitted number is the profile phone when one existed.
        PaymentMethodHolder paymentMethodHolder = this.phoneNumberView;
        String readFullNumberWithPlus = PaymentMethodHolder.getFullNumber(paymentMethodHolder);
        // One loading dialog is shared by both ValidationCallback objects, which are told apart by
        // codes 1 and 2.
        Dialog2 showLoadingDialog = CompatUtils.showLoadingDialog(this);
        Analytics analytics = Analytics.INSTANCE;
        Analytics.getApiRequests().validatePhoneNumber(readFullNumberWithPlus, str, new ValidationCallback(showLoadingDialog, this, 1), new ValidationCallback(showLoadingDialog, this, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_phone);
        ((PUITextviewPageLink) findCachedView(R.id.tv_othernumber_link)).setText(getString(R.string.action_update_number));
        ((PUITextviewPageLink) findCachedView(R.id.tv_othernumber_link)).setOnClickListener(new com.google.android.material.textfield.a_2(23, this));
        ((ConstraintLayout) findCachedView(R.id.block_phone_number)).removeAllViews();
        // The container is emptied just before, so the holder's view becomes its only child; the
        // same container is also passed to the holder's constructor.
        ConstraintLayout block_phone_number = (ConstraintLayout) findCachedView(R.id.block_phone_number);
        this.phoneNumberView = new PaymentMethodHolder(this, block_phone_number, this);
        ((ConstraintLayout) findCachedView(R.id.block_phone_number)).addView(this.phoneNumberView.getView());
        UserProfile userProfile = Analytics.getCurrentUser();
        // phone stays null both when there is no current user and when the profile has no phone,
        // and both cases go to handleMissingPhoneNumber.
        String phone = null;
        if (userProfile != null) {
            phone = userProfile.getPhone();
        }
        if (phone != null) {
            this.phoneNumberView.setFullNumber2(phone);
            // After the number is filled, phone text size 18 and picker size 16 are applied and
            // input is disabled, leaving the number visible but not editable.
            this.phoneNumberView.setPhoneTextSize(18.0f);
            this.phoneNumberView.setPickerTextSize(16.0f);
            this.phoneNumberView.setPhoneInputEnabled(false);
        } else {
            Navigator.handleMissingPhoneNumber(this);
        }
        ConstraintLayout block_validation_code = (ConstraintLayout) findCachedView(R.id.block_validation_code);
        // The binder is built on the validation-code container with this activity passed twice; no
        // reference to it is kept here.
        new ScreenBinder(this, this, block_validation_code);
    }
}
