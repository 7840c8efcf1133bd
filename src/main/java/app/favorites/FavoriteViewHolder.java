/*
 * Draws one favorite slot and makes the whole row clickable. bind shows an add prompt when the
 * place is null, or the slot label with its address otherwise. It toggles both view groups, so a
 * recycled holder never keeps the other state's views visible. Clicks go to ItemClickListener kind
 * 2, which falls through to its default branch and reports back to this holder's listener.
 */
package app.favorites;

import app.common.Drawables;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.R;

import app.model.PlaceModel;

import app.adapters.ItemClickListener;



import kotlin.jvm.internal.Intrinsics;

import views.ViewUtils;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public final class FavoriteViewHolder extends RecyclerView.ViewHolder {
    public static final int viewType = 0;
    public final FavoriteListener listener;
    public final View rowView;

    public FavoriteViewHolder(View view, FavoriteListener favoriteListener) {
        super(view);
        Intrinsics.checkNotNullParameter(favoriteListener, "listener");
        this.rowView = view;
        this.listener = favoriteListener;
    }

    /**
     * The position decides the slot: 0 means home (red icon, home label), and any other value
     * means office (night-blue icon, office label).
     */
    public final void bind(PlaceModel placeModel, int position) {
        View view = this.rowView;
        ((AppCompatImageView) view.findViewById(R.id.btn_favorite_delete)).setImageDrawable(view.getContext().getDrawable(position == 0 ? R.drawable.ic_add_circle_red_18dp : R.drawable.ic_add_circle_night_blue_18dp));
        // For a null place, show the add prompt in the primary text color at 16sp and hide the
        // block that holds a set address.
        if (placeModel == null) {
            ((TextView) view.findViewById(R.id.tv_favorite_to_add)).setText(view.getContext().getString(R.string.favorite_to_add));
            TextView textView = (TextView) view.findViewById(R.id.tv_favorite_to_add);
            Intrinsics.checkNotNullExpressionValue(textView, "container.tv_favorite_to_add");
            ViewUtils.applyTextStyle(textView);
            ((TextView) view.findViewById(R.id.tv_favorite_to_add)).setTextSize(16.0f);
            TextView tvFavoriteToAdd = (TextView) view.findViewById(R.id.tv_favorite_to_add);
            Context context2 = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "container.context");
            tvFavoriteToAdd.setTextColor(ContextCompat.getColor(context2, R.color.color_text_and_icons_primary));
            ConstraintLayout blockFavoriteSet = (ConstraintLayout) view.findViewById(R.id.block_favorite_set);
            Intrinsics.checkNotNullExpressionValue(blockFavoriteSet, "container.block_favorite_set");
            ViewUtils.hideView(blockFavoriteSet);
            TextView textView2 = (TextView) view.findViewById(R.id.tv_favorite_to_add);
            Intrinsics.checkNotNullExpressionValue(textView2, "container.tv_favorite_to_add");
            ViewUtils.showView(textView2);
        } else {
            TextView textView3 = (TextView) view.findViewById(R.id.tv_favorite_title);
            Context context3 = view.getContext();
            String string = context3.getString(position == 0 ? R.string.address_label_home : R.string.address_label_office);
            textView3.setText(string);
            ((TextView) view.findViewById(R.id.tv_favorite_title)).setTextSize(14.0f);
            String address = placeModel.address;
            View view2 = this.rowView;
            ((TextView) view2.findViewById(R.id.tv_favorite_name)).setText(address);
            ((TextView) view2.findViewById(R.id.tv_favorite_name)).setTextSize(16.0f);
            TextView tvFavoriteName = (TextView) view2.findViewById(R.id.tv_favorite_name);
            Context context4 = view2.getContext();
            Intrinsics.checkNotNullExpressionValue(context4, "container.context");
            tvFavoriteName.setTextColor(ContextCompat.getColor(context4, R.color.color_text_and_icons_primary));
            TextView textView4 = (TextView) view2.findViewById(R.id.tv_favorite_to_add);
            Intrinsics.checkNotNullExpressionValue(textView4, "container.tv_favorite_to_add");
            ViewUtils.hideView(textView4);
            ConstraintLayout blockFavoriteSet2 = (ConstraintLayout) view2.findViewById(R.id.block_favorite_set);
            Intrinsics.checkNotNullExpressionValue(blockFavoriteSet2, "container.block_favorite_set");
            ViewUtils.showView(blockFavoriteSet2);
        }
        // The gray chevron is set up the same way for both branches.
        Context context = this.rowView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "container.context");
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.ic_chevron_right_24dp);
        // Throws if the chevron resource cannot be loaded, rather than setting a null image.
        Intrinsics.checkNotNull(drawable);
        // mutate gives this row its own drawable state, so the gray tint does not spread to other
        // drawables loaded from the same resource.
        Drawable tinted = Drawables.wrap(drawable).mutate();
        Intrinsics.checkNotNullExpressionValue(tinted, "{\n                wrapped.mutate()\n            }");
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, R.color.color_netural_gray));
        ((AppCompatImageView) this.rowView.findViewById(R.id.btn_delete_favorite)).setImageDrawable(tinted);
        // Kind 2 routes to the default branch of ItemClickListener. The listener is replaced on
        // every bind, so the stored place and position always match the current data.
        ItemClickListener clickListener = new ItemClickListener(placeModel, this, position,2);
        this.rowView.setOnClickListener(clickListener);
    }
}
