package adapter;

import android.view.View;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import app.rating.RatingHost;
import kotlin.jvm.internal.Intrinsics;

/**
 * Keeps the row view and the listener supplied for it; both are fixed for the holder's lifetime.
 * As a rating row it hands each change of its stars to the listener under the row's id.
 */
public final class ListenerViewHolder extends RecyclerView.ViewHolder implements RatingBar.OnRatingBarChangeListener {
    public final View rowView;
    public final RatingHost listener;
    /** The key of the field this row rates; set on each bind. */
    public String rowId;

    public ListenerViewHolder(View rowView, RatingHost listener) {

        super(rowView);

        Intrinsics.checkNotNullParameter(listener, "listener");

        this.rowView = rowView;
        this.listener = listener;
    }

    @Override
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        this.listener.onRated(this.rowId, rating);
    }
}
