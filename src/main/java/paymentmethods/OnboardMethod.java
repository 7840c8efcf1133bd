/*
 * Pay-on-board entry: bind reports success with the onboard state immediately, and attachTo
 * inflates an info view into the container and fills in its texts and image. An info link from the
 * current app configuration decides which of two texts shows. With a link, the link text is shown
 * and wired to a click listener; without one, the reminder text is shown instead.
 */
package paymentmethods;

import resources.ResourceCompat;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink;

import app.listing.ListItem;

import config.AppConfig;

import checks.NullChecks;

import views.ViewUtils;

import payment.PaymentMethodParams;

import callbacks.SuccessCallback;

import callbacks.BinaryCallback;
import io.ralbetia.padamvx.R;
import androidx.core.content.ContextCompat;

public final class OnboardMethod implements ListItem {
    public final Context context;
    public final String title;
    public final Drawable icon;
    public final String label;
    public final PaymentMethodParams state;
    /**
     * Null until attachTo runs; read it through getView, which throws via NullChecks while it is
     * unset.
     */
    public View view;

    public OnboardMethod(final Context context) {
        this.context = context;
        String string = context.getString(R.string.LABEL_PAY_ONBOARD);
        NullChecks.checkExpressionNotNull(string, "context.getString(R.string.LABEL_PAY_ONBOARD)");
        this.title = string;
        this.icon = context.getDrawable(R.drawable.ic_onboard);
        String string2 = context.getString(R.string.ON_BOARD);
        NullChecks.checkExpressionNotNull(string2, "context.getString(R.string.ON_BOARD)");
        this.label = string2;
        this.state = PaymentMethodParams.onboard;
    }

    @Override
    public final void bind(final int discount, final SuccessCallback successCallback, final BinaryCallback errorCallback) {
        // discount and errorCallback are not used; selection succeeds at once.
        successCallback.invoke(this.state);
    }

    @Override
    public final String getLabel() {
        return this.label;
    }

    public final View getView() {
        View view2 = this.view;
        if (view2 != null) {
            return view2;
        }
        NullChecks.throwUninitialized("view");
        throw null;
    }

    @Override
    public final void attachTo(final LinearLayout linearLayout) {
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.view_onboard_payment, linearLayout, false);
        NullChecks.checkNotNull(inflate);
        this.view = inflate;
        // Clearing first leaves this view as the container's only child, so a repeated attachTo
        // replaces the old view instead of stacking a second one.
        linearLayout.removeAllViews();
        linearLayout.addView(getView());
        ((TextView) getView().findViewById(R.id.text_onboard_payment)).setText(this.context.getString(R.string.TEXT_ONBOARD_DESCRIPTION));
        AppConfig appConfig = AppConfig.INSTANCE;
        // Read on each attach, so a configuration change shows up the next time attachTo runs; a
        // null current, settings or onboardPayment would throw here.
        String str = AppConfig.current.settings.onboardPayment.infoLink;
        // The reminder and link texts are both filled in, whichever one ends up visible.
        TextView textView2 = (TextView) getView().findViewById(R.id.tv_dont_forget_change);
        Context context = this.context;
        textView2.setText(context.getString(R.string.TEXT_ONBOARD_REMINDER));
        ((PUITextviewLink) getView().findViewById(R.id.tv_see_onboard_payment)).setText(context.getString(R.string.TEXT_ONBOARD_LINK));
        // An empty link is treated the same as a missing one; only a non-empty link gets the click
        // listener built from the link and this entry.
        if (str == null || str.length() == 0) {
            PUITextviewLink pUITextviewLink = (PUITextviewLink) getView().findViewById(R.id.tv_see_onboard_payment);
            NullChecks.checkExpressionNotNull(pUITextviewLink, "view.tv_see_onboard_payment");
            ViewUtils.hide(pUITextviewLink);
            TextView textView3 = (TextView) getView().findViewById(R.id.tv_dont_forget_change);
            NullChecks.checkExpressionNotNull(textView3, "view.tv_dont_forget_change");
            ViewUtils.show(textView3);
        } else {
            PUITextviewLink pUITextviewLink2 = (PUITextviewLink) getView().findViewById(R.id.tv_see_onboard_payment);
            NullChecks.checkExpressionNotNull(pUITextviewLink2, "view.tv_see_onboard_payment");
            ViewUtils.show(pUITextviewLink2);
            TextView textView4 = (TextView) getView().findViewById(R.id.tv_dont_forget_change);
            NullChecks.checkExpressionNotNull(textView4, "view.tv_dont_forget_change");
            ViewUtils.hide(textView4);
            ((PUITextviewLink) getView().findViewById(R.id.tv_see_onboard_payment))
                    .setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(str, 9, this));
        }
        ImageView imageView = (ImageView) getView().findViewById(R.id.imageView_on_board);
        Context context2 = this.context;
        Object lock = ResourceCompat.LOCK;
        // This image comes from ContextCompat and is separate from the icon loaded in the
        // constructor.
        imageView.setImageDrawable(ContextCompat.getDrawable(context2, R.drawable.ic_onboard_payment));
    }


    @Override
    public final Drawable getIcon() {
        return this.icon;
    }

    @Override
    public final String getName() {
        return this.title;
    }
}
