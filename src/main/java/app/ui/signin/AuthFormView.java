/*
 * Builds a bottom-sheet dialog that holds a sign-up form and a sign-in form, both inflated from
 * one layout, and swaps which one is visible. The constructor wires the close button, the scroll
 * listeners and the dismiss listener. It then wraps the two sub-layouts in their binders and picks
 * the first view before it sets the dialog content. The binders call back into the interface
 * methods, which either close the dialog, toast the user and report to the SignFlowListener, or
 * switch views. Moving to sign-up copies any typed email and password from the sign-in fields, so
 * input survives the switch.
 */
package app.ui.signin;


import app.dialogs.SignupCallbacks;

import app.messaging.ScreenBinder;

import app.model.Customer;

import app.model2.UserProfile;

import app.payment.reduction.ReductionDismissListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.O1_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;

import di.providers.Analytics;


import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconOnMap;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewCardSecondary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewPageLink;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;

import ui.signin.SignInView;

import views.ViewUtils;

import io.ralbetia.utils.Toolbox;
import io.ralbetia.padamvx.R;
import kotlin.jvm.internal.Intrinsics;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AuthFormView implements SignInView, SignupCallbacks {
    /**
     * Used to inflate the layout, load strings and show the toast.
     */
    public final Context context;
    public int state;
    /**
     * Root inflated from view_auth_form; lookups for both sub-layouts and for the tv_sign_in link
     * go through it, and it becomes the dialog content.
     */
    public final View contentView;
    public final SignFlowListener listener;
    public final BottomSheetDialog dialog;
    /**
     * Built with 2 and this, then registered on the content scroll view's tree observer.
     */
    public final com.stripe.android.paymentsheet.ui.b_2 scrollListener;
    /**
     * Wraps base_sign_up_view; its field b is cast to View as the root for sign-up field lookups.
     */
    public final O1_2 signUpView;
    /**
     * Wraps base_sign_in_view; its view field is the root searched for sign-in fields.
     */
    public final ScreenBinder signInView;

    /**
     * Only listener is null-checked. Example: defaults 8 with startWithSignIn true still opens
     * sign-up, while defaults 0 with true opens sign-in.
     */
    public AuthFormView(Context context, SignFlowListener listener, boolean startWithSignIn, int defaults) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        // Default-argument mask: bit 8 set means startWithSignIn was omitted.
        boolean showSignIn = (defaults & 8) != 0 ? false : startWithSignIn;
        this.context = context;
        this.listener = listener;
        this.dialog = new BottomSheetDialog(context);
        this.contentView = LayoutInflater.from(context).inflate(R.layout.view_auth_form, null, false);
        this.scrollListener = new com.stripe.android.paymentsheet.ui.b_2(2, this);
        ((PUIButtonIconOnMap)this.contentView.findViewById(R.id.btn_close_auth)).setOnClickListener(new ActionClickListener(this, 1));
        ((NestedScrollView)this.contentView.findViewById(R.id.content_scroll_view)).getViewTreeObserver().addOnScrollChangedListener(this.scrollListener);
        ((NestedScrollView)this.contentView.findViewById(R.id.content_scroll_view)).getViewTreeObserver().addOnScrollChangedListener(new EmptyScrollListener());
        this.dialog.setOnDismissListener(new ReductionDismissListener(2, this));
        LinearLayout signUpLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_up_view);
        Intrinsics.checkNotNullExpressionValue(signUpLayout, "mRegisterView.base_sign_up_view");
        // Both binders are created before the initial show call, because showSignInView and
        // showSignUpView read them.
        this.signUpView = new O1_2(context, signUpLayout, this, null, null);
        LinearLayout signInLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_in_view);
        Intrinsics.checkNotNullExpressionValue(signInLayout, "mRegisterView.base_sign_in_view");
        this.signInView = new ScreenBinder(context, signInLayout, this);
        if(showSignIn) {
            this.showSignInView();
        }
        else {
            this.showSignUpView();
        }
        // The constructor only sets the content after the visibility is chosen; it does not
        // display the dialog.
        this.dialog.setContentView(this.contentView);
    }

    /**
     * Dismisses the dialog before the toast, then reports sign-in success to the listener.
     */
    @Override
    public final void onCancel() {
        this.dialog.dismiss();
        this.showConnectedToast();
        this.listener.onSignInSuccess();
    }

    /**
     * The email argument is ignored; the form simply switches to sign-in.
     */
    @Override
    public final void onCancelClick(String email) {
        this.showSignInView();
    }

    /**
     * Follows the same dismiss-then-toast order as onCancel but reports sign-up success instead.
     */
    @Override
    public final void onDismiss() {
        this.dialog.dismiss();
        this.showConnectedToast();
        this.listener.onSignUpSuccess();
    }

    /**
     * The token is ignored and nothing changes.
     */
    @Override
    public final void onSubmitClick(String token) {
    }

    /**
     * The text is not displayed here; the listener receives it through onEmailEntered.
     */
    @Override
    public final void showError(String error) {
        this.listener.onEmailEntered(error);
    }

    /**
     * Hides the sign-up layout and the tv_sign_in link and shows the sign-in layout. Inside the
     * sign-in view it removes the banner, server and debug blocks and sets the title. The null
     * checks can only throw if this runs before the constructor assigns signInView.
     */
    public final void showSignInView() {
        LinearLayout signUpLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_up_view);
        Intrinsics.checkNotNullExpressionValue(signUpLayout, "mRegisterView.base_sign_up_view");
        ViewUtils.hide(signUpLayout);
        LinearLayout signInLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_in_view);
        Intrinsics.checkNotNullExpressionValue(signInLayout, "mRegisterView.base_sign_in_view");
        ViewUtils.show(signInLayout);
        PUITextviewPageLink signInLink = (PUITextviewPageLink)this.contentView.findViewById(R.id.tv_sign_in);
        Intrinsics.checkNotNullExpressionValue(signInLink, "mRegisterView.tv_sign_in");
        ViewUtils.hide(signInLink);
        ScreenBinder binder = this.signInView;
        if(binder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
            throw null;
        }
        ImageView banner = (ImageView)((View)binder.view).findViewById(R.id.imageView_banner);
        Intrinsics.checkNotNullExpressionValue(banner, "view.imageView_banner");
        ViewUtils.hide(banner);
        Guideline guideline = (Guideline)((View)binder.view).findViewById(R.id.guideline_banner);
        // A percent of 0 moves the guideline to the parent's top edge, so the hidden banner leaves
        // no empty band.
        guideline.setGuidelinePercent(0.0f);
        if(binder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
            throw null;
        }
        ConstraintLayout currentServerBlock = (ConstraintLayout)((View)binder.view).findViewById(R.id.block_current_server);
        Intrinsics.checkNotNullExpressionValue(currentServerBlock, "view.block_current_server");
        ViewUtils.hide(currentServerBlock);
        if(binder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
            throw null;
        }
        LinearLayout debugSettingsBlock = (LinearLayout)((View)binder.view).findViewById(R.id.block_debug_settings);
        Intrinsics.checkNotNullExpressionValue(debugSettingsBlock, "view.block_debug_settings");
        ViewUtils.hide(debugSettingsBlock);
        if(binder != null) {
            // The title text comes from a string resource, and the next line forces its size to
            // 20.
            String title = this.context.getString(R.string.TITLE_SIGNIN_TO_CONTINUE);
            Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri\u2026TITLE_SIGNIN_TO_CONTINUE)");
            PUITextviewTitlePage titleView = (PUITextviewTitlePage)((View)binder.view).findViewById(R.id.tv_sign_in_title);
            titleView.setText(title);
            ((PUITextviewTitlePage)((View)binder.view).findViewById(R.id.tv_sign_in_title)).setTextSize(20.0f);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
        throw null;
    }

    public final void showSignUpView() {
        ScreenBinder signInBinder = this.signInView;
        if(signInBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
            throw null;
        }
        View signInRoot = (View)signInBinder.view;
        if(ViewUtils.hasText(String.valueOf(((TextInputEditText)signInRoot.findViewById(R.id.tied_email)).getText()))) {
            O1_2 firstSignUpBinder = this.signUpView;
            if(firstSignUpBinder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSignUpView");
                throw null;
            }
            ScreenBinder firstSignInBinder = this.signInView;
            if(firstSignInBinder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
                throw null;
            }
            String firstText = String.valueOf(((TextInputEditText)((View)firstSignInBinder.view).findViewById(R.id.tied_email)).getText());
            ((TextInputEditText)((View)firstSignUpBinder.b).findViewById(R.id.tied_email)).setText(firstText);
        }
        ScreenBinder signInBinder2 = this.signInView;
        if(signInBinder2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
            throw null;
        }
        View signInRoot2 = (View)signInBinder2.view;
        // The password gets the same hasText gate as the email, so an empty sign-in password
        // leaves any sign-up password untouched.
        if(ViewUtils.hasText(String.valueOf(((TextInputEditText)signInRoot2.findViewById(R.id.tied_password)).getText()))) {
            O1_2 secondSignUpBinder = this.signUpView;
            if(secondSignUpBinder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSignUpView");
                throw null;
            }
            ScreenBinder secondSignInBinder = this.signInView;
            if(secondSignInBinder == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mSignInView");
                throw null;
            }
            String secondText = String.valueOf(((TextInputEditText)((View)secondSignInBinder.view).findViewById(R.id.tied_password)).getText());
            ((TextInputEditText)((View)secondSignUpBinder.b).findViewById(R.id.tied_password)).setText(secondText);
        }
        // The layouts are swapped only after the copy, so values move while both sub-forms still
        // hold them.
        LinearLayout signUpLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_up_view);
        Intrinsics.checkNotNullExpressionValue(signUpLayout, "mRegisterView.base_sign_up_view");
        ViewUtils.show(signUpLayout);
        PUITextviewPageLink signInLink = (PUITextviewPageLink)this.contentView.findViewById(R.id.tv_sign_in);
        Intrinsics.checkNotNullExpressionValue(signInLink, "mRegisterView.tv_sign_in");
        ViewUtils.show(signInLink);
        LinearLayout signInLayout = (LinearLayout)this.contentView.findViewById(R.id.base_sign_in_view);
        Intrinsics.checkNotNullExpressionValue(signInLayout, "mRegisterView.base_sign_in_view");
        ViewUtils.hide(signInLayout);
        PUITextviewPageLink signInLinkAgain = (PUITextviewPageLink)this.contentView.findViewById(R.id.tv_sign_in);
        Intrinsics.checkNotNullExpressionValue(signInLinkAgain, "mRegisterView.tv_sign_in");
        // The link is shown here and given its text and an action-0 handler, so tapping it returns
        // to sign-in.
        ViewUtils.show(signInLinkAgain);
        ((PUITextviewPageLink)this.contentView.findViewById(R.id.tv_sign_in)).setText(R.string.ACTION_SIGN_IN_LINK);
        ((PUITextviewPageLink)this.contentView.findViewById(R.id.tv_sign_in)).setOnClickListener(new ActionClickListener(this, 0));
        O1_2 signUpBinder = this.signUpView;
        if(signUpBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignUpView");
            throw null;
        }
        // The sign-up title matches the sign-in title's size of 20.
        String title = this.context.getString(R.string.TITLE_SIGNUP_TO_CONTINUE);
        Intrinsics.checkNotNullExpressionValue(title, "context.getString(R.stri\u2026TITLE_SIGNUP_TO_CONTINUE)");
        PUITextviewTitlePage titleView = (PUITextviewTitlePage)((View)signUpBinder.b).findViewById(R.id.tv_sign_up_title);
        titleView.setText(title);
        ((PUITextviewTitlePage)((View)signUpBinder.b).findViewById(R.id.tv_sign_up_title)).setTextSize(20.0f);
        O1_2 descriptionBinder = this.signUpView;
        if(descriptionBinder == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mSignUpView");
            throw null;
        }
        String description = this.context.getString(R.string.TEXT_SIGNUP_TO_CONTINUE);
        Intrinsics.checkNotNullExpressionValue(description, "context.getString(R.stri\u2026.TEXT_SIGNUP_TO_CONTINUE)");
        PUITextviewCardSecondary descriptionView = (PUITextviewCardSecondary)((View)descriptionBinder.b).findViewById(R.id.tv_sign_up_desc);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "mView.tv_sign_up_desc");
        // After its text is set at size 16, the sign-up container gets a
        // PerformClickTouchListener, so touches on it are consumed there.
        ViewUtils.show(descriptionView);
        ((PUITextviewCardSecondary)((View)descriptionBinder.b).findViewById(R.id.tv_sign_up_desc)).setText(description);
        ((PUITextviewCardSecondary)((View)descriptionBinder.b).findViewById(R.id.tv_sign_up_desc)).setTextSize(16.0f);
        ((LinearLayout)this.contentView.findViewById(R.id.base_sign_up_view)).setOnTouchListener(new PerformClickTouchListener());
    }

    /**
     * Shows the toast only when Analytics reports a current user that is a Customer; any other
     * user, or none, shows nothing.
     */
    public final void showConnectedToast() {
        UserProfile currentUser = Analytics.getCurrentUser();
        Customer customer = currentUser instanceof Customer ? ((Customer)currentUser) : null;
        if(customer != null) {
            Context appContext = this.context;
            String connected = appContext.getString(R.string.FLOW_HELPER_CONNECTED);
            Intrinsics.checkNotNullExpressionValue(connected, "context.getString(R.string.FLOW_HELPER_CONNECTED)");
            // firstName is the single argument filled into the FLOW_HELPER_CONNECTED format
            // string.
            String message = String.format(connected, customer.firstName);
            Toolbox.showToast(appContext, message);
        }
    }

    /**
     * All three values are ignored; the call only switches to sign-up, which carries over the
     * typed email and password.
     */
    @Override
    public final void submit(String firstValue, String secondValue, String thirdValue) {
        this.showSignUpView();
    }
}
