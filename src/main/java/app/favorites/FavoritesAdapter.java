/*
 * Feeds exactly two favorite rows to a RecyclerView: row 0 comes from the address book's home
 * place and row 1 from its office place. Every row uses the same layout and a FavoriteViewHolder,
 * whose bind does the drawing.
 */
package app.favorites;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.R;

import app.model.AddressBook;
import app.model.PlaceModel;

import kotlin.jvm.internal.Intrinsics;

public final class FavoritesAdapter extends RecyclerView.Adapter {
    public final AddressBook favorites;
    public final FavoriteListener listener;
    public final Context context;

    public FavoritesAdapter(Context context, AddressBook addressBook, FavoriteListener favoriteListener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(favoriteListener, "listener");
        this.context = context;
        this.favorites = addressBook;
        this.listener = favoriteListener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        // viewType is ignored. attachToRoot is false because RecyclerView adds the row to its
        // parent itself.
        final View view = LayoutInflater.from(this.context).inflate(R.layout.block_favorite_main_screen, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(view, "view");
        return new FavoriteViewHolder(view, this.listener);
    }

    @Override
    public final int getItemCount() {
        // The count is fixed at two regardless of the address book. Empty slots still appear as
        // add prompts because a null place is passed to bind.
        return 2;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final FavoriteViewHolder favoriteViewHolder = (FavoriteViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(favoriteViewHolder, "holder");
        final AddressBook favorites = this.favorites;
        PlaceModel placeModel;
        // Any position other than 0 maps to the office place.
        if (position == 0) {
            placeModel = favorites.home;
        }
        else {
            placeModel = favorites.office;
        }
        favoriteViewHolder.bind(placeModel, position);
    }
}
