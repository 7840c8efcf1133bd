/*
 * Handles clicks for a PriceSummaryView in one of two ways, picked by the mode given at
 * construction. Mode 0 shows or hides the booking details list and flips the host's promoApplied
 * flag. Any other mode, which bindPromoCode uses for the clear icon with 1, removes the promotion
 * from every proposition of the host's PayRideActivity, resets the promo field and asks for fresh
 * prices.
 */
package app.checkout.ui;

import C.P_2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.ralbetia_android_design_system_module.pui.editText.PUIPromoCodeField;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.payment.payride.PayRideActivity;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.model.Ride;

import promo.PromoCodeHolder;

import state.PromoFieldState;

import views.ViewUtils;

public final class ClickListener implements View.OnClickListener {
    /**
     * Only 0 is tested: every other value falls through to the promo clearing branch.
     */
    public final int mode;
    public final PriceSummaryView host;

    public ClickListener(PriceSummaryView priceSummaryView, int mode) {
        this.mode = mode;
        this.host = priceSummaryView;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        PriceSummaryView this$0 = this.host;
        switch (mode) {
            case 0: {
                // toggles the booking details list
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The flag decides the direction: true hides the list and sets the down chevron,
                // false shows it with the up chevron.
                if (this$0.promoApplied) {
                    RecyclerView recyclerView = (RecyclerView) this$0.view.findViewById(R.id.recycler_bookings_details);
                    Intrinsics.checkNotNullExpressionValue(recyclerView, "view.recycler_bookings_details");
                    ViewUtils.hide(recyclerView);
                    ((AppCompatTextView) this$0.view.findViewById(R.id.btn_invoice)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_down, 0);
                } else {
                    RecyclerView recyclerView2 = (RecyclerView) this$0.view.findViewById(R.id.recycler_bookings_details);
                    Intrinsics.checkNotNullExpressionValue(recyclerView2, "view.recycler_bookings_details");
                    ViewUtils.show(recyclerView2);
                    ((AppCompatTextView) this$0.view.findViewById(R.id.btn_invoice)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_chevron_up, 0);
                }
                // Flipping after the views change keeps the flag equal to whether the list is now
                // visible; from the default false, the first click shows it.
                this$0.promoApplied = !this$0.promoApplied;
                return;
            }
            default: {
                // clears the applied promo code
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                // The host's ScreenCallback must really be a PayRideActivity here, or the cast
                // throws ClassCastException.
                PayRideActivity activity = (PayRideActivity) this$0.listener;
                // Nulling each Ride's promotion is what makes a later bindPromoCode find no
                // promotion and hide the promo row.
                Iterator iterator = activity.getPropositions().iterator();
                while (iterator.hasNext()) {
                    ((Ride) iterator.next()).promotion = null;
                }
                PromoCodeHolder holder = activity.getPromoCodeHelper();
                // With no helper the field reset is skipped, but the code is still cleared and
                // prices are still fetched.
                if (holder != null) {
                    View container = holder.promoCodeField;
                    ViewUtils.show(container);
                    ((PUIPromoCodeField) container.findViewById(R.id.component_promo_code)).setState(PromoFieldState.EMPTY);
                }
                activity.selectedPromoCode = null;
                // The selected propositions are copied into a new list before the call, and null
                // is passed as the last argument.
                activity.fetchPropositionPrices(activity.getPropositions(), new ArrayList<>(activity.selectedPropositions), null);
                return;
            }
        }
    }
}
