/*
 * Holds a row's view with the context, the shared DiscountOffer list and the delegate that
 * ReductionAdapter passes in. onBindViewHolder reads these to seed and wire each PlusOrMinusView.
 * Its itemView field hides the base class field of the same name but holds the same view.
 */
package app.payment.reduction;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.padamvx.utils.views.plusorminusview.PlusOrMinusDelegate;
import app.model.DiscountOffer;

import java.util.List;

public final class ReductionViewHolder extends RecyclerView.ViewHolder {
    public final Context context;
    public final View itemView;
    public final List<DiscountOffer> reductionsInfo;
    public final PlusOrMinusDelegate listener;

    public ReductionViewHolder(Context context, View itemView, List<DiscountOffer> reductionsInfo, PlusOrMinusDelegate listener) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.reductionsInfo = reductionsInfo;
        this.listener = listener;
    }
}
