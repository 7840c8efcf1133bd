/*
 * Binds each Discount to a row showing its name and a new PlusOrMinusView, seeded with the
 * passenger count stored in the matching DiscountOffer. The owning dialog changes targetAmount and
 * reductionInfos from outside and then calls notifyDataSetChanged, so each bind reads the current
 * target. Holders keep the offer list and delegate they were given in onCreateViewHolder.
 */
package app.payment.reduction;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate;
import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusView;
import app.model.Discount;
import app.model.DiscountOffer;
import views.ViewUtils;

import io.ralbetia.padamvx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * One row per Discount, showing its name and a PlusOrMinusView that counts passengers for that
 * discount.
 */
public final class ReductionAdapter extends RecyclerView.Adapter<ReductionViewHolder> {
    public final Context context;
    public final List<Discount> reductions;
    /**
     * Not final because the dialog reassigns it after each slider click. onBindViewHolder reads
     * the list reference captured by the holder, not this field.
     */
    public List<DiscountOffer> reductionInfos;
    /**
     * Passed to each PlusOrMinusView on bind. The dialog's updateRemaining sets it to 0 once
     * enough passengers are selected, and back to amountToReach otherwise.
     */
    public int targetAmount;
    /**
     * Receives slider callbacks. In this package it is the ReductionSelectionDialog that created
     * the adapter.
     */
    public final PlusOrMinusDelegate listener;

    public ReductionAdapter(Context context,
                            ArrayList<Discount> reductions,
                            ArrayList<DiscountOffer> reductionInfos,
                            int targetAmount,
                            PlusOrMinusDelegate listener)
    {
        super();
        this.context = context;
        this.reductions = reductions;
        this.reductionInfos = reductionInfos;
        this.targetAmount = targetAmount;
        this.listener = listener;
    }

    @Override
    public ReductionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // Not attached to parent, because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.cell_reduction, parent, false);
        return new ReductionViewHolder(context, view, this.reductionInfos, this.listener);
    }

    @Override
    public void onBindViewHolder(ReductionViewHolder holder, int position) {
        // position indexes reductions, whose size getItemCount reports.
        Discount reduction = this.reductions.get(position);
        int targetAmount = this.targetAmount;
        View itemView = holder.itemView;
        TextView textView = (TextView) itemView.findViewById(R.id.tv_reduction_title);
        String str = reduction.name;
        textView.setText(str);
        int reductionId = reduction.id;
        // Passengers already set for this reduction, 0 when none of the offers matches it
        boolean any = false;
        for (DiscountOffer offer : holder.reductionsInfo) {
            if (offer.discountProfileId == reductionId) {
                any = true;
                break;
            }
        }
        // Example: with an offer for profile 4 holding 2 passengers, the row for discount 4 starts
        // at 2 and the row for discount 7 starts at 0.
        int selectedAmount = 0;
        if (any) {
            DiscountOffer obj = null;
            for (DiscountOffer next : holder.reductionsInfo) {
                if (next.discountProfileId == reductionId) {
                    obj = next;
                    break;
                }
            }
            if (obj == null) {
                throw new NoSuchElementException("Collection contains no element matching the predicate.");
            }
            selectedAmount = obj.passengersNumber;
        }
        // The not-available label is hidden and the slider container shown on every bind, so a
        // recycled row never keeps an earlier visibility.
        TextView textView2 = (TextView) itemView.findViewById(R.id.tv_not_available);
        ViewUtils.hide(textView2);
        LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.view_plus_or_minus_reduction_schemes);
        ViewUtils.show(linearLayout);
        LinearLayout linearLayout2 = (LinearLayout) itemView.findViewById(R.id.view_plus_or_minus_reduction_schemes);
        // A PlusOrMinusView is built over the container on each bind. The discount id goes in as a
        // string, the form that the dialog's delegate methods turn back into an int with
        // Integer.parseInt.
        new PlusOrMinusView(holder.context, linearLayout2, 0, targetAmount, selectedAmount, String.valueOf(reduction.id), holder.listener);
    }

    @Override
    public int getItemCount() {
        // Counts discounts, not offers, so a discount with no offer still gets a row showing 0.
        return this.reductions.size();
    }
}
