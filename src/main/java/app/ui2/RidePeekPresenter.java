/*
 * Builds the ride peek panel from view_ride_peek and updates its parts: showing or hiding the
 * departure and arrival rows, hiding the call-driver button, styling the comment, price, action
 * and buy-tickets buttons, and writing the pickup time. Every update finds its child by id under
 * the one inflated view. The click listener classes keep a reference to this presenter and read
 * its listener, context and rideType when a tap arrives, which routes each tap to the
 * BookingActionListener. intermediateStopsEnabled has to be set before setupIntermediateStops
 * reads it.
 */
package app.ui2;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonIconPrimary;
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondarySmall;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.utils.draws.DashedLineView;

import java.util.Date;

import config.AppConfig;


import app.helpers.Concatenator;

import app.res.ColorResources;

import app.text.StringUtils;

import app.tracking.ScreenName;

import app.ui.PaymentMethodViewHolder;
import app.ui.adapter.MultiViewAdapter;

import app.util.CompatUtils;

import views.ViewUtils;

import app.widgets.PeekHelper;

import widgets.BookingTagsView;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class RidePeekPresenter {

    public PeekHelper peekHelper;

    public MultiViewAdapter multiViewAdapter;

    public PaymentMethodViewHolder paymentMethodViewHolder;

    public boolean expanded;

    /**
     * Used for inflation, resources and colors, and by PanelClickListener to start the support
     * link activity.
     */
    public final Context context;

    /**
     * Receives the taps forwarded by the click listener classes, which read this field directly.
     */
    public final BookingActionListener listener;

    /**
     * Screen name from ScreenName.MY_RIDE, sent as the first argument to analytics logClick when
     * payment details are opened.
     */
    public final String rideType;

    /**
     * Root of the inflated panel; every child lookup in this class goes through it, and the owner
     * has to add it to a parent.
     */
    public final View view;

    /**
     * The block_peek_content container, looked up once in the constructor.
     */
    public final LinearLayout peekContent;

    /** The booking's tags (day, passengers, price), set by the screen that shows the panel. */
    public BookingTagsView tagsView;

    /** Whether the pickup stop's territory shows the stops on the way. */
    public boolean intermediateStopsEnabled;

    public RidePeekPresenter(Context context, ViewGroup group, BookingActionListener listener) {
        this.context = context;
        this.listener = listener;
        rideType = ScreenName.MY_RIDE.rawValue();
        // attachToRoot is false, so group supplies layout parameters only and the view is not
        // added to it here.
        view = LayoutInflater.from(context).inflate(R.layout.view_ride_peek, group, false);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.block_peek_content);
        // Throws if the layout has no block_peek_content child, so a layout missing it fails at
        // construction.
        Intrinsics.checkNotNullExpressionValue(layout, "mView.block_peek_content");
        peekContent = layout;
    }

    /**
     * Hides every arrival view, the dashed line into the arrival included; showArrivalInfo undoes
     * exactly these five.
     */
    public final void hideArrivalInfo() {
        View view = this.view;
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.block_arrival_info);
        // Each check throws if the layout lacks that id, leaving earlier views hidden and later
        // ones untouched.
        Intrinsics.checkNotNullExpressionValue(layout, "mView.block_arrival_info");
        ViewUtils.hide(layout);
        AppCompatImageView dot = (AppCompatImageView) view.findViewById(R.id.imageView_dot_arrival);
        Intrinsics.checkNotNullExpressionValue(dot, "mView.imageView_dot_arrival");
        ViewUtils.hide(dot);
        TextView walkingTime = (TextView) view.findViewById(R.id.tv_walking_time_arrival);
        Intrinsics.checkNotNullExpressionValue(walkingTime, "mView.tv_walking_time_arrival");
        ViewUtils.hide(walkingTime);
        TextView address = (TextView) view.findViewById(R.id.tv_address_arrival);
        Intrinsics.checkNotNullExpressionValue(address, "mView.tv_address_arrival");
        ViewUtils.hide(address);
        DashedLineView dashedLine = (DashedLineView) view.findViewById(R.id.dashedLine_to_arrival);
        Intrinsics.checkNotNullExpressionValue(dashedLine, "mView.dashedLine_to_arrival");
        ViewUtils.hide(dashedLine);
    }

    /**
     * Hides the departure views like hideArrivalInfo and also sets the pickup block's top margin
     * to 11.
     */
    public final void hideDepartureInfo() {
        View view = this.view;
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.block_departure_info);
        Intrinsics.checkNotNullExpressionValue(layout, "mView.block_departure_info");
        ViewUtils.hide(layout);
        AppCompatImageView dot = (AppCompatImageView) view.findViewById(R.id.imageView_dot_departure);
        Intrinsics.checkNotNullExpressionValue(dot, "mView.imageView_dot_departure");
        ViewUtils.hide(dot);
        TextView walkingTime = (TextView) view.findViewById(R.id.tv_walking_time_departure);
        Intrinsics.checkNotNullExpressionValue(walkingTime, "mView.tv_walking_time_departure");
        ViewUtils.hide(walkingTime);
        TextView address = (TextView) view.findViewById(R.id.tv_address_departure);
        Intrinsics.checkNotNullExpressionValue(address, "mView.tv_address_departure");
        ViewUtils.hide(address);
        DashedLineView dashedLine = (DashedLineView) view.findViewById(R.id.dashedLine_to_pickup);
        Intrinsics.checkNotNullExpressionValue(dashedLine, "mView.dashedLine_to_pickup");
        ViewUtils.hide(dashedLine);
        ConstraintLayout pickupNode = (ConstraintLayout) view.findViewById(R.id.block_pickup_node);
        Intrinsics.checkNotNullExpressionValue(pickupNode, "mView.block_pickup_node");
        // showDepartureInfo changes visibility only, so this margin stays in place after the
        // departure rows come back.
        ViewUtils.setMarginTop(pickupNode, 11);
    }

    /**
     * Hides the call-driver button and sets the driver text block's top margin to 3; no method in
     * this class shows the button again.
     */
    public final void hideCallDriverButton() {
        View view = this.view;
        PUIButtonIconPrimary callDriver = (PUIButtonIconPrimary) view.findViewById(R.id.btn_call_driver);
        Intrinsics.checkNotNullExpressionValue(callDriver, "mView.btn_call_driver");
        ViewUtils.hide(callDriver);
        ConstraintLayout driverInfo = (ConstraintLayout) view.findViewById(R.id.block_driver_text_info);
        Intrinsics.checkNotNullExpressionValue(driverInfo, "mView.block_driver_text_info");
        ViewUtils.setMarginTop(driverInfo, 3);
    }

    public final void setupBuyTicketsButton() {
        // The tint and 0.2 background alpha apply whether or not the button ends up visible.
        View view = this.view;
        ((PUIButtonIconPrimary) view.findViewById(R.id.btn_buy_tickets)).setIconTint(R.color.color_icon_comment_empty);
        ((PUIButtonIconPrimary) view.findViewById(R.id.btn_buy_tickets)).setBackgroundAlpha(0.2F);
        AppConfig appConfig = AppConfig.instance;
        // the button is only offered when tickets are configured
        if (!AppConfig.config.session.tickets.isEmpty()) {
            PUIButtonIconPrimary buyTickets = (PUIButtonIconPrimary) view.findViewById(R.id.btn_buy_tickets);
            Intrinsics.checkNotNullExpressionValue(buyTickets, "mView.btn_buy_tickets");
            // Action code 3 of PanelClickListener forwards to listener.onBuyTickets.
            ViewUtils.show(buyTickets);
            ((PUIButtonIconPrimary) view.findViewById(R.id.btn_buy_tickets)).setOnClickListener(new PanelClickListener(this, 3));
        } else {
            PUIButtonIconPrimary buyTickets = (PUIButtonIconPrimary) view.findViewById(R.id.btn_buy_tickets);
            Intrinsics.checkNotNullExpressionValue(buyTickets, "mView.btn_buy_tickets");
            ViewUtils.hide(buyTickets);
        }
    }

    /**
     * Gives the price button a tinted price icon at its start, with 10 px between icon and text.
     */
    public final void setupPriceButtonIcon() {
        Context context = this.context;
        Intrinsics.checkNotNullParameter(context, "context");
        Object lock = ColorResources.instance;
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_price);
        // The tint goes on the value returned by Concatenator.wrapMutate, while the original
        // drawable is what gets placed on the button.
        DrawableCompat.setTint(Concatenator.wrapMutate(drawable, drawable, "{\n                wrapped.mutate()\n            }"),
                ContextCompat.getColor(context, R.color.pui_color_primary_dark));
        ((PUIButtonSecondarySmall) view.findViewById(R.id.btn_price))
                .setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        ((PUIButtonSecondarySmall) view.findViewById(R.id.btn_price)).setCompoundDrawablePadding(10);
    }

    /**
     * Styles any given text view like the action button: outline color, bold, and 16 sp, since
     * setTextSize(float) takes scaled pixels.
     */
    public final void applyHighlightStyle(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, R.color.pui_color_outline));
        textView.setTypeface(Typeface.DEFAULT_BOLD);
        textView.setTextSize(16.0F);
    }

    /**
     * Makes the five views hidden by hideArrivalInfo visible again.
     */
    public final void showArrivalInfo() {
        View view = this.view;
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.block_arrival_info);
        Intrinsics.checkNotNullExpressionValue(layout, "mView.block_arrival_info");
        ViewUtils.show(layout);
        AppCompatImageView dot = (AppCompatImageView) view.findViewById(R.id.imageView_dot_arrival);
        Intrinsics.checkNotNullExpressionValue(dot, "mView.imageView_dot_arrival");
        ViewUtils.show(dot);
        TextView walkingTime = (TextView) view.findViewById(R.id.tv_walking_time_arrival);
        Intrinsics.checkNotNullExpressionValue(walkingTime, "mView.tv_walking_time_arrival");
        ViewUtils.show(walkingTime);
        TextView address = (TextView) view.findViewById(R.id.tv_address_arrival);
        Intrinsics.checkNotNullExpressionValue(address, "mView.tv_address_arrival");
        ViewUtils.show(address);
        DashedLineView dashedLine = (DashedLineView) view.findViewById(R.id.dashedLine_to_arrival);
        Intrinsics.checkNotNullExpressionValue(dashedLine, "mView.dashedLine_to_arrival");
        ViewUtils.show(dashedLine);
    }

    /**
     * Shows the five views hidden by hideDepartureInfo.
     */
    public final void showDepartureInfo() {
        View view = this.view;
        ConstraintLayout layout = (ConstraintLayout) view.findViewById(R.id.block_departure_info);
        Intrinsics.checkNotNullExpressionValue(layout, "mView.block_departure_info");
        ViewUtils.show(layout);
        AppCompatImageView dot = (AppCompatImageView) view.findViewById(R.id.imageView_dot_departure);
        Intrinsics.checkNotNullExpressionValue(dot, "mView.imageView_dot_departure");
        ViewUtils.show(dot);
        TextView walkingTime = (TextView) view.findViewById(R.id.tv_walking_time_departure);
        Intrinsics.checkNotNullExpressionValue(walkingTime, "mView.tv_walking_time_departure");
        ViewUtils.show(walkingTime);
        TextView address = (TextView) view.findViewById(R.id.tv_address_departure);
        Intrinsics.checkNotNullExpressionValue(address, "mView.tv_address_departure");
        ViewUtils.show(address);
        DashedLineView dashedLine = (DashedLineView) view.findViewById(R.id.dashedLine_to_pickup);
        Intrinsics.checkNotNullExpressionValue(dashedLine, "mView.dashedLine_to_pickup");
        ViewUtils.show(dashedLine);
    }

    /**
     * Switches the comment button between the set and empty icons and tints, chosen by whether
     * StringUtils.isBlank finds the comment blank. For example a comment of Gate B gives
     * ic_comment_set with color_icon_comment_set, and that same color resource becomes the
     * background tint.
     */
    public final void updateCommentButton(String comment) {
        // A null comment throws here before the button is touched.
        Intrinsics.checkNotNullParameter(comment, "comment");
        int tint;
        View button;
        if (!StringUtils.isBlank(comment)) {
            PUIButtonIconPrimary icon = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
            Context context = this.context;
            Object lock = ColorResources.instance;
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_comment_set));
            PUIButtonIconPrimary primary = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
            // tint keeps the chosen color resource so one call after the branch sets the
            // background in either case.
            tint = R.color.color_icon_comment_set;
            primary.setIconTint(R.color.color_icon_comment_set);
            button = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
        } else {
            PUIButtonIconPrimary icon = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
            Context context = this.context;
            Object lock = ColorResources.instance;
            icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_comment_empty));
            PUIButtonIconPrimary primary = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
            tint = R.color.color_icon_comment_empty;
            primary.setIconTint(R.color.color_icon_comment_empty);
            button = (PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment);
        }
        // The color state list is resolved from the button's own context, then the background
        // alpha is set to 0.2.
        button.setBackgroundTintList(ContextCompat.getColorStateList(button.getContext(), tint));
        ((PUIButtonIconPrimary) view.findViewById(R.id.btn_booking_comment)).setBackgroundAlpha(0.2F);
    }

    /** Shows the stops-on-the-way block only when the territory enables it. */
    public final void setupIntermediateStops() {
        // The flag is read when this runs, so set intermediateStopsEnabled first; a later change
        // needs another call.
        View block = view.findViewById(R.id.block_intermediate_stops);
        if (intermediateStopsEnabled) {
            ViewUtils.show(block);
        } else {
            // ViewUtils.gone is used here while the other hide paths in this class use
            // ViewUtils.hide.
            ViewUtils.gone(block);
        }
    }

    /** The peek's main action button in the panel's highlight look. */
    public final void styleActionButton() {
        // Same outline color and bold face as applyHighlightStyle, but the text size is left as
        // the layout sets it.
        PUIButtonSecondarySmall action = (PUIButtonSecondarySmall) view.findViewById(R.id.btn_peek_action);
        action.setTypeface(Typeface.DEFAULT_BOLD);
        action.setTextColor(ContextCompat.getColor(context, R.color.pui_color_outline));
    }

    /** Once every block is filled: the price button's icon and the buy-tickets button. */
    public final void updateLayout() {
        // Price icon first, then the buy-tickets button, which reads the tickets config on every
        // call.
        setupPriceButtonIcon();
        setupBuyTicketsButton();
    }

    /**
     * Writes the pickup time text, formatted by CompatUtils.formatTime.
     */
    public final void setTime(Date date) {
        ((TextView) view.findViewById(R.id.tv_pickup_time)).setText(CompatUtils.formatTime(date));
    }
}
