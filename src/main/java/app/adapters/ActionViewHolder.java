/*
 * Binds one fixed action row in a favorites list. bind picks the icon and label from the row
 * position and hands clicks to ItemClickListener kind 0, which reads the listener back from this
 * holder and reports the clicked place to it.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import app.model.PlaceModel;

import app.favorites.FavoriteListener;

import kotlin.jvm.internal.Intrinsics;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final FavoriteListener listener;
    public final View rowView;

    public ActionViewHolder(View view, FavoriteListener favoriteListener) {
        super(view);
        Intrinsics.checkNotNullParameter(favoriteListener, "listener");
        this.rowView = view;
        this.listener = favoriteListener;
    }

    /**
     * Position 0 gets the red icon and home label, and every other position gets the night-blue
     * icon and office label. placeModel is not shown; it is only forwarded to the click handler.
     */
    public final void bind(PlaceModel placeModel, int position) {
        View view = this.rowView;
        ((ImageButton) view.findViewById(R.id.btn_favorite_action)).setImageDrawable(view.getContext().getDrawable(position == 0 ? R.drawable.ic_add_circle_red_18dp : R.drawable.ic_add_circle_night_blue_18dp));
        ((TextView) view.findViewById(R.id.tv_favorite_title)).setText(view.getContext().getString(position == 0 ? R.string.address_label_home : R.string.address_label_office));
        ((TextView) view.findViewById(R.id.tv_favorite_title)).setTextSize(14.0f);
        ((ImageButton) view.findViewById(R.id.btn_favorite_action)).setOnClickListener(new ItemClickListener(placeModel, this, position,0));
    }
}
