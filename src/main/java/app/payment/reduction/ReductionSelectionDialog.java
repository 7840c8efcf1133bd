/*
 * Builds a bottom sheet from the flat_fare_selection layout. It fills one RecyclerView with
 * SUBSTRACTION discounts and another with PERCENTAGE discounts, then wires the validate button,
 * the no-discount button and the dismiss listener. Both adapters share reductionInfos, the list of
 * DiscountOffer counts. Each slider click lands in onPlusClicked or onMinusClicked, which writes
 * the new count into the matching offer, recomputes targets in updateRemaining and rebinds both
 * lists. The validate button later passes that same list to PayRideActivity.
 */
package app.payment.reduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate;
import app.model.Discount;
import app.model.DiscountOffer;
import app.model.DiscountType;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.tracking.AnalyticsTracker;
import app.tracking.ViewName;
import views.ViewUtils;

import di.providers.Analytics;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puicustomview.PUIBannerInformation;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewTitle;
import io.ralbetia.ralbetia_android_design_system_module.puibutton.PUIButtonSecondary;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.payment.payride.PayRideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Bottom sheet listing flat fares (SUBSTRACTION) and percentage discounts (PERCENTAGE) in two
 * separate lists. It also acts as the PlusOrMinusDelegate for their sliders. Discounts of any other
 * type are not listed.
 */
public final class ReductionSelectionDialog implements PlusOrMinusDelegate {
    public final Context context;
    /**
     * Every discount passed in. Only those of type SUBSTRACTION or PERCENTAGE get rows.
     */
    public final List<Discount> fares;
    /**
     * Changed in place by the slider callbacks, and read by both adapters, updateRemaining and the
     * validate button.
     */
    public final ArrayList<DiscountOffer> reductionInfos;
    /**
     * Passenger total at which every slider target drops to 0.
     */
    public final int amountToReach;
    public final PayRideActivity activity;
    /**
     * Sum of passengersNumber over all offers, refreshed by updateRemaining.
     */
    public int totalReduction;
    /**
     * Screen name under which this sheet and its listeners log every click.
     */
    public final String trackingName;
    public final View view;
    public final BottomSheetDialog dialog;
    /**
     * Stays null when no PERCENTAGE discount exists, so every use checks for null first.
     */
    public ReductionAdapter discountAdapter;
    /**
     * Stays null when no SUBSTRACTION discount exists.
     */
    public ReductionAdapter flatFareAdapter;

    /**
     * context and activity are both PayRideActivity. context drives inflation and strings, and
     * activity receives the validated selection.
     */
    public ReductionSelectionDialog(PayRideActivity context,
                                    ConstraintLayout parent,
                                    ArrayList<Discount> fares,
                                    ArrayList<DiscountOffer> reductionInfos,
                                    int amountToReach,
                                    PayRideActivity activity)
    {
        this.context = context;
        this.fares = fares;
        this.reductionInfos = reductionInfos;
        this.amountToReach = amountToReach;
        this.activity = activity;
        this.trackingName = ViewName.CARD_DISCOUNT_TICKET.rawValue();
        // Inflated against parent without attaching it, since the BottomSheetDialog becomes its
        // holder.
        View inflate = LayoutInflater.from(context).inflate(R.layout.flat_fare_selection, parent, false);
        this.view = inflate;
        this.dialog = new BottomSheetDialog(context);
        this.dialog.setContentView(this.view);
        ((PUITextviewTitle) this.view.findViewById(R.id.puiTextViewTitle)).setText(context.getString(R.string.TEXT_CREATE_TICKET_REDUCTION));
        ((PUIBannerInformation) this.view.findViewById(R.id.pui2BannerPopupInfo)).setBannerText(context.getString(R.string.TEXT_REQUEST_PROOF));
        View imageView = (ImageView) ((PUIBannerInformation) this.view.findViewById(R.id.pui2BannerPopupInfo)).findCachedViewById(R.id.imageView_close_banner);
        // 4 is View.INVISIBLE, so the banner's close icon is hidden but keeps its layout space.
        imageView.setVisibility(4);
        // The flat fare block is shown only when at least one SUBSTRACTION discount exists.
        // Otherwise this code never shows it, and flatFareAdapter stays null.
        boolean any = false;
        if (!fares.isEmpty()) {
            for (Discount fare : fares) {
                if (fare.type == DiscountType.SUBSTRACTION) {
                    any = true;
                    break;
                }
            }
        }
        if (any) {
            LinearLayout linearLayout = (LinearLayout) this.view.findViewById(R.id.block_flat_fares);
            ViewUtils.show(linearLayout);
            ((PUITextviewTitlePage) this.view.findViewById(R.id.tv_flat_fare_list_title)).setText(this.context.getString(R.string.TEXT_CHOOSE_FLAT_FARE));
            List<Discount> list = this.fares;
            // Example: fares of types SUBSTRACTION, PERCENTAGE, SUBSTRACTION give a two-row flat
            // fare list here and a one-row discount list below.
            ArrayList<Discount> arrayList = new ArrayList<>();
            for (Discount reduction : list) {
                if (reduction.type == DiscountType.SUBSTRACTION) {
                    arrayList.add(reduction);
                }
            }
            int targetAmount = this.amountToReach;
            // Starts at the full amount. The updateRemaining call at the end may lower it to 0.
            this.flatFareAdapter = new ReductionAdapter(this.context, arrayList, this.reductionInfos, targetAmount, this);
            ((RecyclerView) this.view.findViewById(R.id.recycler_view_flat_fare)).setLayoutManager(new LinearLayoutManager(this.context, 1, false));
            RecyclerView recyclerView = (RecyclerView) this.view.findViewById(R.id.recycler_view_flat_fare);
            recyclerView.setAdapter(this.flatFareAdapter);
        }
        // The same check for PERCENTAGE decides whether the discount block and discountAdapter
        // exist.
        boolean any2 = false;
        if (!this.fares.isEmpty()) {
            for (Discount fare : this.fares) {
                if (fare.type == DiscountType.PERCENTAGE) {
                    any2 = true;
                    break;
                }
            }
        }
        if (any2) {
            LinearLayout linearLayout2 = (LinearLayout) this.view.findViewById(R.id.block_discounts);
            ViewUtils.show(linearLayout2);
            ((PUITextviewTitlePage) this.view.findViewById(R.id.tv_discount_list_title)).setText(this.context.getString(R.string.TEXT_CHOOSE_DISCOUNT));
            List<Discount> list3 = this.fares;
            ArrayList<Discount> arrayList2 = new ArrayList<>();
            for (Discount discount : list3) {
                if (discount.type == DiscountType.PERCENTAGE) {
                    arrayList2.add(discount);
                }
            }
            int targetAmount2 = this.amountToReach;
            this.discountAdapter = new ReductionAdapter(this.context, arrayList2, this.reductionInfos, targetAmount2, this);
            ((RecyclerView) this.view.findViewById(R.id.recycler_view_discount)).setLayoutManager(new LinearLayoutManager(this.context, 1, false));
            RecyclerView recyclerView2 = (RecyclerView) this.view.findViewById(R.id.recycler_view_discount);
            recyclerView2.setAdapter(this.discountAdapter);
        }
        ((PUIButtonPrimary) this.view.findViewById(R.id.buttonValidate)).setText(this.context.getString(R.string.BUTTON_CREATE_TICKET));
        ((PUIButtonPrimary) this.view.findViewById(R.id.buttonValidate)).setOnClickListener(new ReductionClickListener(this, 0));
        ((PUIButtonSecondary) this.view.findViewById(R.id.buttonCancel)).setText(this.context.getString(R.string.BUTTON_NO_DISCOUNT));
        ((PUIButtonSecondary) this.view.findViewById(R.id.buttonCancel)).setOnClickListener(new ReductionClickListener(this, 1));
        // Must come after adapter creation, because it writes targetAmount only into adapters that
        // exist. Preselected counts that already reach amountToReach therefore give every slider a
        // target of 0 from the start.
        updateRemaining();
        // Set after the buttons are wired, so any later dismiss logs a cancel click.
        this.dialog.setOnDismissListener(new ReductionDismissListener(0, this));
    }

    // Once the selected passengers reach the amount, the adapters get 0 as their target
    public final void updateRemaining() {
        // Sums over a copy of the list. Example: with amountToReach 3, offers of 2 and 1 give 3,
        // so both targets become 0. Offers of 2 and 0 give 2, so both targets stay 3.
        int totalSelected = 0;
        for (DiscountOffer offer : new ArrayList<>(this.reductionInfos)) {
            totalSelected += offer.passengersNumber;
        }
        this.totalReduction = totalSelected;
        // An adapter left null for an empty category is skipped. Only the field changes; rows show
        // the new target after the rebind that the click handlers trigger.
        if (this.discountAdapter != null) {
            if (totalSelected >= this.amountToReach) {
                ReductionAdapter discountAdapter = this.discountAdapter;
                discountAdapter.targetAmount = 0;
            } else {
                ReductionAdapter discountAdapter2 = this.discountAdapter;
                discountAdapter2.targetAmount = this.amountToReach;
            }
        }
        if (this.flatFareAdapter != null) {
            if (this.totalReduction >= this.amountToReach) {
                ReductionAdapter flatFareAdapter = this.flatFareAdapter;
                flatFareAdapter.targetAmount = 0;
            } else {
                ReductionAdapter flatFareAdapter2 = this.flatFareAdapter;
                flatFareAdapter2.targetAmount = this.amountToReach;
            }
        }
    }

    /**
     * Logs the trackingName argument as the click label under this sheet's name. It then stores
     * value as the passenger count of the first offer whose discountProfileId matches viewType,
     * and refreshes targets and both lists.
     */
    @Override // app.listener.PlusOrMinusDelegate
    public final void onPlusClicked(int value, String viewType, String trackingName) {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            analyticsTracker.logClick(this.trackingName, trackingName, null, null);
        }
        final ArrayList<DiscountOffer> arrayList = this.reductionInfos;
        for (DiscountOffer discountOffer : arrayList) {
            // viewType must be a decimal int string, or Integer.parseInt throws
            // NumberFormatException.
            if (discountOffer.discountProfileId == Integer.parseInt(viewType)) {
                discountOffer.passengersNumber = value;
                // Runs before notifyDataSetChanged, so the rebind reads the new targetAmount.
                updateRemaining();
                ReductionAdapter reductionAdapter = this.discountAdapter;
                if (reductionAdapter != null) {
                    // Reassigns the same list object, then rebinds every row, so all sliders
                    // reflect the new total.
                    reductionAdapter.reductionInfos = arrayList;
                    reductionAdapter.notifyDataSetChanged();
                }
                ReductionAdapter reductionAdapter3 = this.flatFareAdapter;
                if (reductionAdapter3 != null) {
                    reductionAdapter3.reductionInfos = arrayList;
                    reductionAdapter3.notifyDataSetChanged();
                }
                // Stops at the first match, so a later offer with the same profile id is left
                // unchanged.
                return;
            }
        }
        // Reached only when no offer has that profile id, after the click has already been logged.
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }

    /**
     * Same flow as onPlusClicked. value is stored as the new count itself, not applied as a step,
     * before targets and rows refresh.
     */
    @Override // app.listener.PlusOrMinusDelegate
    public final void onMinusClicked(int value, String viewType, String trackingName) {
        AnalyticsTracker analyticsTracker = Analytics.tracker;
        if (analyticsTracker != null) {
            analyticsTracker.logClick(this.trackingName, trackingName, null, null);
        }
        final ArrayList<DiscountOffer> arrayList = this.reductionInfos;
        for (DiscountOffer discountOffer : arrayList) {
            if (discountOffer.discountProfileId == Integer.parseInt(viewType)) {
                discountOffer.passengersNumber = value;
                // Recomputes before the rebind, so lowering a count below amountToReach restores
                // the full target on every slider.
                updateRemaining();
                ReductionAdapter reductionAdapter = this.discountAdapter;
                if (reductionAdapter != null) {
                    reductionAdapter.reductionInfos = arrayList;
                    reductionAdapter.notifyDataSetChanged();
                }
                ReductionAdapter reductionAdapter3 = this.flatFareAdapter;
                if (reductionAdapter3 != null) {
                    reductionAdapter3.reductionInfos = arrayList;
                    reductionAdapter3.notifyDataSetChanged();
                }
                return;
            }
        }
        throw new NoSuchElementException("Collection contains no element matching the predicate.");
    }
}
