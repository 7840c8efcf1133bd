/*
 * Submits the current booking selection with the free payment method the first time this screen
 * resumes, while a loading dialog is shown.
 */
package io.ralbetia.padamvx.bookingvalidation;

import android.os.Build;

import api.ApiRequests;

import app.booking2.BookingState;
import app.screens.BaseActivity;

import app.ui.p_2;

import di.providers.Analytics;

import org.json.JSONArray;

import java.util.HashMap;

import payment.PaymentMethodParams;

import app.compose.MultiActionFunction;

import app.util.CompatUtils;

public final class FreeRideActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public final String activityName = "Activity_FREERIDE";
    /**
     * Private and never saved, so it starts false for each new instance, including one recreated
     * after a configuration change.
     */
    private boolean bookingSubmitted;

    public FreeRideActivity() {
        super(true, 2);
    }

    @Override
    public String getName() {
        return this.activityName;
    }

    @Override
    public void onResume() {
        super.onResume();
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, which is not applied on API 26.
        if (Build.VERSION.SDK_INT != 26) {
            setRequestedOrientation(-1);
        }
        if (this.bookingSubmitted) {
            return;
        }
        // Set before the request, so a later resume returns early even while the request is still
        // pending.
        this.bookingSubmitted = true;
        p_2 showLoadingDialog = CompatUtils.showLoadingDialog(this);
        ApiRequests apiRequests = Analytics.getApiRequests();
        HashMap collectPropositions = BookingState.Companion.collectPropositions();
        // Submits on the first resume only: a free payment with an empty second array and the current
        // sorted proposals. The callback receives the loading dialog.
        apiRequests.submitBookings(collectPropositions, new JSONArray(), Analytics.getBookingManager().selection.personalEquipments, PaymentMethodParams.free, new MultiActionFunction(showLoadingDialog, 9, this));
    }
}
