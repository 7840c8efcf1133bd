package app.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.history.HistoryRideListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the row and its listener. Clicks go through ItemClickListener kind 1, which requires the
 * listener to be a MapFragment.
 */
public final class HistoryViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final HistoryRideListener historyListener;
    public final View rowView;

    public HistoryViewHolder(View view, HistoryRideListener historyRideListener) {
        super(view);
        Intrinsics.checkNotNullParameter(historyRideListener, "historyRideListener");
        this.rowView = view;
        this.historyListener = historyRideListener;
    }
}
