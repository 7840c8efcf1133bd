package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.padamvx.bookingsearch.mapsearch.interfaces.HistoryRideDelegate;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the row and its listener. Clicks go through ItemClickListener kind 1, which requires the
 * listener to be the home map screen (MapSearchFragment).
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final HistoryRideDelegate historyListener;
    public final View rowView;

    public HistoryViewHolder(View view, HistoryRideDelegate historyRideListener) {
        super(view);
        Intrinsics.checkNotNullParameter(historyRideListener, "historyRideListener");
        this.rowView = view;
        this.historyListener = historyRideListener;
    }
}
