package app.payment.reduction;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ItemClickListener;
import app.model.DiscountOffer;

import java.util.List;

/**
 * Holds what onBindViewHolder needs; the offer list and listener are fixed when the holder is
 * created.
 */
public final class ReductionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View itemView;
    public final List<DiscountOffer> reductionsInfo;
    public final ItemClickListener listener;

    public ReductionViewHolder(Context context, View itemView, List<DiscountOffer> reductionsInfo, ItemClickListener listener) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.reductionsInfo = reductionsInfo;
        this.listener = listener;
    }
}
